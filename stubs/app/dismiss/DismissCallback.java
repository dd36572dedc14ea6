// Stand-in for material internals (SwipeDismissBehavior.OnDismissListener): not served here; reached only from library-role code no job runs.
package app.dismiss;

public interface DismissCallback {
    void onDismissed(int state);
}
