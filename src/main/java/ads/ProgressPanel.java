/*
 * Groups the label, progress bar and button for one downloadable url, and starts out enabled.
 * Button clicks go to DialogButtonListener kind 4, which receives this panel and the activity.
 */
package ads;

import android.app.Activity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.DialogButtonListener;

public final class ProgressPanel {
    public final TextView label;
    public final ProgressBar progress;
    public final Button button;
    public final String url;
    public boolean enabled;

    public ProgressPanel(final Activity activity, TextView label, ProgressBar progress, Button button, String url) {
        this.label = label;
        this.progress = progress;
        this.button = button;
        this.url = url;
        this.enabled = true;

        this.button.setOnClickListener(new DialogButtonListener(this, activity, 4));
    }
}
