// Stand-in for recyclerview internals (RecyclerView.ItemAnimator): not served here; reached only from library-role code no job runs.
package recycler;

public abstract class ItemAnimator extends androidx.recyclerview.widget.RecyclerView.ItemAnimator {
}
