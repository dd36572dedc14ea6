/*
 * Turns a JSON description of download choices into a fixed array of DownloadQuality rows and
 * binds each row to a DownloadOptionViewHolder. The constructor reads other_qualities plus the
 * separate hd and audio sources, and orders them as HD first, audio next, then the others. Holders
 * write the current choice back into selectedRadio and selectedIndex, while
 * DownloadProgressTracker changes each row's loading, retry and size state and asks for a rebind.
 */
package ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DownloadOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DownloadQuality[] options;
    public RadioButton selectedRadio;
    public boolean loaded;
    /**
     * -1 means no row is selected yet; holders store the adapter position here.
     */
    public int selectedIndex = -1;

    /**
     * initialLoad seeds every row's loading flag, so rows start with a spinner while their sizes
     * are still to come.
     */
    public DownloadOptionsAdapter(JSONObject dataObj, boolean initialLoad) {
        ArrayList<DownloadQuality> list = new ArrayList<>();
        ArrayList<DownloadSource> otherQualities = null;

        JSONArray otherQua = dataObj.optJSONArray("other_qualities");

        if (otherQua != null) {
            otherQualities = new ArrayList<>();
            int len = otherQua.length();

            for (int i = 0; i < len; i++) {
                JSONObject object = otherQua.optJSONObject(i);
                String url = object.optString("url", null);
                String name = object.optString("name", null);
                String quality = object.optString("quality", null);
                String label = object.optString("label", null);
                String size = object.optString("size", null); //if has size...
                String urlExtra = object.optString("url_extra", null);

                // Entries without a url or a name are skipped; label, size and url_extra are
                // optional and may be null.
                if (url != null && name != null) {
                    DownloadSource source = new DownloadSource(url, name, quality);
                    source.label = label;
                    source.size = size;
                    source.extraUrl = urlExtra;
                    otherQualities.add(source);
                }
            }
        }

        if (otherQualities != null) {
            for (DownloadSource source : otherQualities) {
                list.add(new DownloadQuality(source, initialLoad));
            }
        }

        DownloadSource hd = com.bumptech.glide.AppHelpers.downloadSource(dataObj, "hd");

        if (hd != null) {
            DownloadQuality quality = new DownloadQuality(hd, initialLoad);
            quality.isHd = true;
            // HD is put at index 0, ahead of the other qualities.
            list.add(0, quality);
        }

        DownloadSource audio = com.bumptech.glide.AppHelpers.downloadSource(dataObj, "audio");

        if (audio != null) {
            DownloadQuality quality = new DownloadQuality(audio, initialLoad);
            quality.isAudio = true;
            // Audio goes right after HD, or first when there is no HD: with HD, audio and two
            // others, the order is HD, audio, other1, other2.
            int index = 1;
            if (hd == null) index = 0;
            list.add(index, quality);
        }

        options = list.toArray(new DownloadQuality[list.size()]);
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadOptionViewHolder viewHolder = (DownloadOptionViewHolder) holder;
        DownloadQuality option = options[position];

        // The others label shows only on the HD row, and only when further options follow it.
        if (option.isHd && options.length > 1) {
            viewHolder.othersLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.othersLabel.setVisibility(View.GONE);
        }

        DownloadSource dataSource = option.quality;
        String name = dataSource.name;
        viewHolder.radio.setText(name);

        String qualityLabel = dataSource.label;
        if (qualityLabel != null) {
            viewHolder.qualityLabel.setText(qualityLabel);
            viewHolder.qualityLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.qualityLabel.setVisibility(View.GONE);
        }

        // The three state checks run in order, so a later match overrides an earlier one: a row
        // that is loading but already has a size shows the size, and needsRetry wins over both.
        if (option.loading) {
            viewHolder.retryButton.setVisibility(View.GONE);
            viewHolder.sizeText.setVisibility(View.GONE);
            viewHolder.sizeProgress.setVisibility(View.VISIBLE);
        }

        String size = dataSource.size;
        if (size != null) {
            viewHolder.retryButton.setVisibility(View.GONE);
            viewHolder.sizeProgress.setVisibility(View.GONE);
            viewHolder.sizeText.setText(size);
            viewHolder.sizeText.setVisibility(View.VISIBLE);
        }

        if (option.needsRetry) {
            viewHolder.sizeProgress.setVisibility(View.GONE);
            viewHolder.sizeText.setVisibility(View.GONE);
            viewHolder.retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.instafb_dl_options_rv_qw, parent, false);
        return new DownloadOptionViewHolder(this, itemView);
    }
}
