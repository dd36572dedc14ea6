// Stand-in for Play Core internals (lazy provider holder): not served here; reached only from library-role code no job runs.
package support;

public class SessionHolder implements SessionProvider {
    public Object get() {
        return null;
    }
}
