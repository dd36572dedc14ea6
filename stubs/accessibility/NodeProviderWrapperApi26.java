// Stand-in for androidx.core internals (AccessibilityNodeProviderCompat wrapper, API 26): not served here; reached only from library-role code no job runs.
package accessibility;

public class NodeProviderWrapperApi26 extends NodeProviderWrapper {
    public NodeProviderWrapperApi26(Object compat) {
        super(compat);
    }
}
