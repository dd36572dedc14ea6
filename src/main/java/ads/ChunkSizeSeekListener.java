/*
 * Updates a label with the chunk size picked on a seek bar; touch start and stop are ignored.
 */
package ads;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ChunkSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final TextView label;

  public ChunkSizeSeekListener(final TextView tv) {
    label = tv;
  }

  @Override
  public final void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
    // Values up to 50 show as unlimited: progress 50 reads "∞" and 51 reads "51 KB".
    String s = progress <= 50 ? "\u221e" : progress + " KB";
    label.setText("Download chunks size: " + s);
  }

  @Override public final void onStartTrackingTouch(SeekBar sb) {}
  @Override public final void onStopTrackingTouch(SeekBar sb) {}
}
