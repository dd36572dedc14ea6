// Stand-in for appcompat internals (ActionMenuPresenter base under its R8 name): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public class n_2 {
    // isOverflowMenuShowing
    public boolean m() {
        return false;
    }
}
