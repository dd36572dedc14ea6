package j3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under the first commit's name and member names: a() item count, c() view
 * type, g() bind, h() create, d() notifyDataSetChanged, e(int) notifyItemChanged,
 * a.d(p, n) notifyItemRangeInserted.
 */
public abstract class i0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Range a = new Range();

    /** The item-range notices of this adapter. */
    public final class Range {
        public void d(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    }

    public abstract int a();

    public int c() {
        return 0;
    }

    public abstract void g(h1_2 holder, int position);

    public abstract h1_2 h(RecyclerView parent, int viewType);

    public final void d() {
        notifyDataSetChanged();
    }

    public final void e(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        g((h1_2) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return h((RecyclerView) parent, viewType);
    }
}
