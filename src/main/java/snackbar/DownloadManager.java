package snackbar;

import android.view.View;

/** A Snackbar action under the first commit's name: runs the listener, then dismisses the bar. */
public class DownloadManager implements View.OnClickListener {
    public final AdmobConfig bar;
    public final View.OnClickListener listener;

    public DownloadManager(AdmobConfig bar, View.OnClickListener listener) {
        this.bar = bar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        bar.dismiss();
    }
}
