// Stand-in for recyclerview internals (ItemTouchHelper.RecoverAnimation): not served here; reached only from library-role code no job runs.
package recycler;

public class RecoverAnimation {
    public boolean mOverridden;
    public boolean mEnded;
    public ViewHolder mViewHolder;
    public android.animation.ValueAnimator mValueAnimator;
}
