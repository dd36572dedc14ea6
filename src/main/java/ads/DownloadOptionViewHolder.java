/*
 * Holds one download-option row and implements single selection across rows, using the adapter's
 * selectedRadio and selectedIndex as state shared by all holders.
 */
package ads;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import brivelin.app.lee.R;

public final class DownloadOptionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView qualityLabel;
    public final TextView sizeText;
    public final TextView othersLabel;
    public final RadioButton radio;
    public final Button retryButton;
    public final ProgressBar sizeProgress;

    public DownloadOptionViewHolder(final DownloadOptionsAdapter adapter, View view) {
        super(view);
        qualityLabel = view.findViewById(R.id.dl_options_quality_label);
        radio = view.findViewById(R.id.dl_options_radio);
        othersLabel = view.findViewById(R.id.dl_options_others);
        sizeProgress = view.findViewById(R.id.dl_options_size_pb);
        sizeText = view.findViewById(R.id.dl_options_size_text);
        retryButton = view.findViewById(R.id.dl_options_size_retry);

        // Each tappable view gets an ItemClickListener carrying this holder, the adapter and a
        // distinct index from 0 to 3.
        qualityLabel.setOnClickListener(new ItemClickListener(this, adapter, 0));
        radio.setOnClickListener(new ItemClickListener(this, adapter, 1));
        sizeText.setOnClickListener(new ItemClickListener(this, adapter, 2));
        retryButton.setOnClickListener(new ItemClickListener(this, adapter, 3));
    }

    public final void select(DownloadOptionsAdapter adapter, View view, boolean fromRadio) {
        final int position = getPosition();

        // Tapping the row that is already selected changes nothing.
        if (adapter.selectedIndex == position)
            return;

        // Only one radio stays checked: the previous one is cleared before the new one is
        // recorded.
        if (adapter.selectedRadio != null)
            adapter.selectedRadio.setChecked(false);

        if (fromRadio) { //from radio view
            adapter.selectedRadio = (RadioButton) view;
        } else { //from text
            // A tap on the text has not toggled the radio, so the sibling radio in the same parent
            // is found and checked by hand; a tap on the radio has already checked itself.
            View parent = (View) view.getParent();
            adapter.selectedRadio = parent.findViewById(R.id.dl_options_radio);
            adapter.selectedRadio.setChecked(true);
        }

        adapter.selectedIndex = position;
    }
}
