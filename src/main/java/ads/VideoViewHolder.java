/*
 * Row holder for VideoListAdapter. It caches the thumbnail and duration views and, on a row click,
 * opens a DownloadFragment for that row's JSON.
 */
package ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.R;

public final class VideoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final ImageView thumbnailView;
    public final TextView durationView;

    public VideoViewHolder( View itemView, VideoListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        thumbnailView = itemView.findViewById(R.id.act_vlist_thumb);
        durationView = itemView.findViewById(R.id.act_vlist_duration);
    }

    @Override
    public final void onClick(View v) {
        // The position is read at click time, so the item matches the row's current place in the
        // adapter.
        final var triple = (JsonTriple) adapter.items.get(getAdapterPosition());

        final DownloadFragment fragment = new DownloadFragment();
        fragment.thumbInfo = triple.json;
        final androidx.fragment.app.FragmentManager fm = adapter.fragmentManager;
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Added over R.id.fragment and put on the back stack, so pressing Back pops this
        // transaction and removes the fragment.
        transaction.add(R.id.fragment, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
