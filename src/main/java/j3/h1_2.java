package j3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ViewHolder under the first commit's name; d() is the adapter position. */
public abstract class h1_2 extends RecyclerView.ViewHolder {

    public h1_2(View itemView) {
        super(itemView);
    }

    public final int d() {
        return getAdapterPosition();
    }
}
