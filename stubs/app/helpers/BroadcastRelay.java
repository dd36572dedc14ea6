// Stand-in for Play Core internals (broadcast receiver relay): not served here; reached only from library-role code no job runs.
package app.helpers;

public class BroadcastRelay {
    public Receiver receiver = new Receiver();

    public static class Receiver {
        public void deliver(android.content.Intent intent) {
        }
    }
}
