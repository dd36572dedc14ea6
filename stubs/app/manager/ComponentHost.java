// Stand-in for androidx.activity internals (ComponentActivity with its result registry): not served here; reached only from library-role code no job runs.
package app.manager;

public class ComponentHost {
    public Registry resultRegistry = new Registry();

    public static class Registry {
        public void dispatch(String key, standin.activity.PendingActivityResult result) {
        }
    }
}
