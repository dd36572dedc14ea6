// Stand-in for androidx.core internals (AccessibilityNodeProviderCompat wrapper, API 19): not served here; reached only from library-role code no job runs.
package accessibility;

public class NodeProviderWrapper {
    public final Object compat;

    public NodeProviderWrapper(Object compat) {
        this.compat = compat;
    }
}
