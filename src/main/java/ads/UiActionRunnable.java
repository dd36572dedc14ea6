/*
 * Performs one UI action on the WebAdsBridge's WvqwertActivityQw when run, selected by the action
 * number: showing or dismissing a loader dialog, stopping the temporary web view, offering an app
 * restart, collapsing the login panel, or going back from a fragment. Cases 0 and 1 share
 * owner.loaderDialog, so a dismiss acts on the last loader shown.
 */
package ads;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helpers.ActivityGuard;
import androidx.appcompat.app.AlertDialog;
import app.webview.LoginPanel;
import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public final class UiActionRunnable implements Runnable {
    public final int action;
    public final WebAdsBridge owner;

    public UiActionRunnable(WebAdsBridge webAdsBridge, int action) {
        this.action = action;
        this.owner = webAdsBridge;
    }

    @Override
    public void run() {
        switch (action)
        {
            case 0:
            {
                final WvqwertActivityQw activity = owner.activity;

                // The new dialog overwrites owner.loaderDialog, so only the most recent loader can
                // be dismissed by case 1.
                owner.loaderDialog = ActivityGuard.createLoaderDialog(activity);
                owner.loaderDialog.show();

                return;
            }

            case 1:
            {
                // The null check and the reset make a second dismiss, or one with no loader
                // showing, do nothing.
                if (owner.loaderDialog != null) {
                    owner.loaderDialog.dismiss();
                    owner.loaderDialog = null;
                }

                return;
            }

            case 2: {

                final WvqwertActivityQw activity = owner.activity;
                activity.tempWebView.stopLoading();

                return;
            }

            case 3: {
                final WvqwertActivityQw activity = owner.activity;
                View contentView = activity.getLayoutInflater().inflate(R.layout.restart_app, null);
                final TextView title = contentView.findViewById(R.id.restart_title);
                final TextView message = contentView.findViewById(R.id.restart_body);
                final ProgressBar progressBar = contentView.findViewById(R.id.restart_pb);
                // The progress bar starts hidden; the RestartDialogListener built below receives
                // it together with the body text.
                progressBar.setVisibility(View.GONE);

                title.setText(activity.restartTitle);
                message.setText(activity.restartMessage);

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(contentView);
                // Not cancelable, so Back and touches outside the dialog cannot close it; only the
                // buttons can.
                builder.setCancelable(false);
                builder.setNegativeButton("Cancel", new DialogDismissListener(21));
                // A null listener here, with the real one attached in
                // RestartDialogListener.onShow, keeps the dialog from closing by itself when
                // Restart App is tapped.
                builder.setPositiveButton("Restart App", null);

                final AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new RestartDialogListener(dialog, progressBar, message, activity));
                dialog.show();

                return;
            }

            case 4: {
                LoginPanel panel = owner.activity.fbLoginHelper;

                if (panel != null) {
                    panel.root.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.webView.getLayoutParams();
                    // With the panel hidden, the web view's top margin is set to the action bar
                    // height.
                    params.topMargin = panel.actionBarHeight;
                    panel.webView.setLayoutParams(params);
                }

                return;
            }

            default: {
                owner.activity.fragment_back(null);
                return;
            }

        }
    }
}
