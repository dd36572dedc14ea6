// Stand-in for Play Core internals (lazy provider): not served here; reached only from library-role code no job runs.
package app.util;

public class SessionHolder {
    public Object get() {
        return null;
    }
}
