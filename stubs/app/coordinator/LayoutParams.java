// Stand-in for coordinatorlayout internals (CoordinatorLayout.LayoutParams): not served here; reached only from library-role code no job runs.
package app.coordinator;

public class LayoutParams extends android.view.ViewGroup.LayoutParams {
    public Object behavior;

    public LayoutParams(int width, int height) {
        super(width, height);
    }
}
