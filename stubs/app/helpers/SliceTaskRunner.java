// Stand-in for Play Core internals (slice update relay): not served here; reached only from library-role code no job runs.
package app.helpers;

public class SliceTaskRunner {
    public Listener listener = new Listener();

    public static class Listener {
        public void onUpdate(int id, String name, Object value) {
        }
    }
}
