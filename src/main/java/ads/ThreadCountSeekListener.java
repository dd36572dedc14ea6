/*
 * Updates a thread-count label and keeps a second seek bar in step with this one.
 */
package ads;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ThreadCountSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final TextView label;
  public final SeekBar seekBar;

  public ThreadCountSeekListener(final TextView tv, final SeekBar sb) {
    label = tv;
    seekBar = sb;
  }

  @Override
  public final void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
    label.setText("No. of threads: " + progress);
    int value;
    // Example: progress 1 sets the other bar to 0; progress 5 sets it to 200 only while it is at
    // 0, and leaves it alone otherwise, for instance when it is at 80.
    if (progress < 2) {
      value = 0;
    } else {
      if (seekBar.getProgress() != 0) {
        return;
      }
      value = 200;
    }
    seekBar.setProgress(value);
  }

  @Override public final void onStartTrackingTouch(SeekBar sb) {}
  @Override public final void onStopTrackingTouch(SeekBar sb) {}
}
