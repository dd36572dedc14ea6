package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under the first commit's name. Subclasses override either the real
 * members (getItemCount, onBindViewHolder, onCreateViewHolder with the RecyclerView) or the
 * first commit's getCount / bindHolder / createHolder.
 */
public abstract class ActionCallback extends RecyclerView.Adapter<ItemHolder> {

    /** a.d(p, n): rows inserted. */
    public final Range a = new Range();

    public final class Range {
        public void d(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    }

    public int getCount() {
        return 0;
    }

    public void bindHolder(ItemHolder holder, int position) {
    }

    public ItemHolder createHolder(RecyclerView parent, int viewType) {
        return null;
    }

    public ItemHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    /** The first commit's name for notifyItemChanged. */
    public final void notifyItemUpdated(int position) {
        notifyItemChanged(position);
    }
}
