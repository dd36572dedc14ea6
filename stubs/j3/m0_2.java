// Stand-in for material internals (ViewUtils.RelativePadding and its insets listener): not served here; reached only from library-role code no job runs.
package j3;

public class m0_2 {
    public int a, b, c, d;

    public interface Listener {
        n0.k2_2 e(android.view.View view, n0.k2_2 insets, m0_2 padding);
    }
}
