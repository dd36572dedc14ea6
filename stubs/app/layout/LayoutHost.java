// Stand-in for library internals (attaches a view into a frame): not served here; reached only from library-role code no job runs.
package app.layout;

public class LayoutHost {
    public void attach(android.view.View view, android.widget.FrameLayout frame) {
    }
}
