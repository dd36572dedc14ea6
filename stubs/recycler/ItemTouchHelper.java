// Stand-in for recyclerview internals (ItemTouchHelper): not served here; reached only from library-role code no job runs.
package recycler;

public class ItemTouchHelper {
    public Host mRecyclerView;
    public Object mCallback;
    public final java.util.ArrayList mRecoverAnimations = new java.util.ArrayList();

    /** The list the helper is attached to. */
    public static class Host extends androidx.recyclerview.widget.RecyclerView {
        public Host(android.content.Context context) {
            super(context);
        }

        @Override
        public recycler.ItemAnimator getItemAnimator() {
            return (recycler.ItemAnimator) super.getItemAnimator();
        }
    }
}
