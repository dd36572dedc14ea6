package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The first commit's name for RecyclerView.ViewHolder; c() is the adapter position. */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public final int c() {
        return getAdapterPosition();
    }
}
