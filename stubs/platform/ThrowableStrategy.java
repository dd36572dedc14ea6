// Stand-in for kotlin-stdlib internals (PlatformImplementations): not served here; reached only from library-role code no job runs.
package platform;

public class ThrowableStrategy {
    public void suppress(Throwable cause, Throwable exception) {
    }
}
