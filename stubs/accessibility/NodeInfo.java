// Stand-in for androidx.core internals (AccessibilityNodeInfoCompat): not served here; reached only from library-role code no job runs.
package accessibility;

public class NodeInfo {
}
