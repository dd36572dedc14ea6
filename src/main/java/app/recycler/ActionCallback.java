package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under the first commit's name: subclasses bind an ItemViewHolder and create
 * it for the RecyclerView; a (also named observable) sends the item-changed notices.
 */
public abstract class ActionCallback extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Notices a = new Notices();
    public final Notices observable = a;

    /** Item-changed notices of this adapter, under both of the first commit's names. */
    public final class Notices {
        public void c(int position, Object payload) {
            ActionCallback.this.notifyItemChanged(position, payload);
        }

        public void notifyItemChanged(int position, Object payload) {
            ActionCallback.this.notifyItemChanged(position, payload);
        }
    }

    public abstract void onBindViewHolder(ItemViewHolder holder, int position);

    public abstract ItemViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
