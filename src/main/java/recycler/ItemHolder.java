package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The first commit's name for RecyclerView.ViewHolder. */
public abstract class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }

    /** The first commit's name for getAdapterPosition. */
    public final int getItemPosition() {
        return getAdapterPosition();
    }
}
