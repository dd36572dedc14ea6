package androidx.fragment.app;

/**
 * A fragment transaction under the first commit's names: f(id, fragment, tag, 1) adds,
 * c() adds to the back stack, e(false) commits.
 */
public class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    public final void f(int containerViewId, Fragment fragment, String tag, int op) {
        transaction.add(containerViewId, fragment, tag);
    }

    public final void c() {
        transaction.addToBackStack(null);
    }

    public final int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
