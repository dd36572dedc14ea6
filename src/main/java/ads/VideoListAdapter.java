/*
 * RecyclerView adapter over a JSON array of videos. The constructor wraps each element, with its
 * "thumb" and "duration" strings, in a JsonTriple. Binding shows the triple's text and loads an
 * image with Glide when the triple's title is set; otherwise it asks a ThumbLoader for a thumbnail
 * built from "thumb_video_url". Clicks are handled by VideoViewHolder, which reads items and
 * fragmentManager from this adapter.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import brivelin.app.lee.R;

import java.util.ArrayList;

import org.json.JSONArray;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final GlideRequestBuilder requestBuilder;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final int thumbnailSize;
    public final VideoListFragment host;
    public final ArrayList items;

    public VideoListAdapter(VideoListFragment fragment, JSONArray array, androidx.fragment.app.FragmentManager aFragmentManager) {
        this.host = fragment;
        context = fragment.getContext();

        fragmentManager = aFragmentManager;
        items = new ArrayList<>();
        final int len = array.length();
        for(int i=0; i < len; ++i) {
            var json = array.optJSONObject(i);
            // A missing key yields null here, which binding later tests for.
            final String duration = json.optString("duration", null);
            final String thumb = json.optString("thumb", null);
            items.add(new JsonTriple(json, thumb, duration));
        }

        // The cast needs Glide.with to return the app's AppImageRequests subclass. Each bind
        // clones requestBuilder, so per-item options do not alter this shared builder.
        final var requests = (AppImageRequests) Glide.with(context);
        requestBuilder = requests.asDrawable();
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.vlist_img_max);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final var vHolder = (VideoViewHolder)holder;
        final JsonTriple obj = (JsonTriple) items.get(pos);
        vHolder.durationView.setText(obj.type);

        final ImageView view = vHolder.thumbnailView;
        // Clearing first keeps a recycled row from showing the previous item's image while the new
        // load runs.
        view.setImageDrawable(null);
        if(obj.title != null) {
            ((GlideRequestBuilder) requestBuilder.clone().centerInside().override(thumbnailSize).load(obj.title)).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        } else {
            // Cancels any Glide load still aimed at this recycled view, so a late Glide result
            // does not land on this row.
            final com.bumptech.glide.RequestManager manager = Glide.with(context);
            manager.clear(view);
            var json = obj.json;
            final String videoUrl = json.optString("thumb_video_url", null);
            if(videoUrl != null) {
                String identifier = json.optString("videoId", null);
                if(identifier == null) {
                    // Fallback key built from the URL's hash; for example, a URL of "abc" gives
                    // "96354".
                    identifier = String.valueOf(videoUrl.hashCode());
                }

                final String timer = json.optString("thumb_video_at", null);
                final ThumbLoader loader = new ThumbLoader(context);
                // A new loader is made on each bind, and host.thumbLoader keeps only the latest
                // one.
                host.thumbLoader = loader;
                loader.requestThumb(videoUrl, identifier, timer, host, pos);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( android.view.ViewGroup parent, int viewType) {
        final View outer = LayoutInflater.from( parent.getContext()).inflate(R.layout.instafb_activity_vlist_rv_qw, parent, false);
        return new VideoViewHolder(outer, this);
    }
}
