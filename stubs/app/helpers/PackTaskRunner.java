// Stand-in for Play Core internals (asset pack state update relay): not served here; reached only from library-role code no job runs.
package app.helpers;

public class PackTaskRunner {
    public Handler handler = new Handler();

    public static class Handler {
        public void handle(int id, String name, Object value) {
        }
    }
}
