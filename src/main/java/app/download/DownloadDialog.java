/*
 * Builds and shows the download options dialog for one file, using a name, a URI and optional
 * size, duration and quality text. The constructor does all the work. It works out the extension,
 * fills or hides each row of the layout, attaches ConfirmClickListener, DialogShowListener and the
 * cancel and dismiss listeners to one AlertDialog, and shows that dialog last. The listeners read
 * this instance's context, userAgent, referrer, loadingBar and loaded. loaded starts false and
 * flips to true once the download list is ready.
 */
package app.download;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.dialog.DialogUtils;
import network.NetworkUtils;

import ads.PlayerDismissListener;
import ads.ToggleListener;

import brivelin.app.lee.R;

/**
 * Shows the download options.
 */
public final class DownloadDialog {
    /**
     * The maximum length for the filename without an extension.
     */
    public static int maxNameLength = 250;
    /**
     * The context to use.
     */
    public final Context context;
    /**
     * The user agent to use.
     */
    public final String userAgent;
    /**
     * The referrer to use.
     */
    public final String referrer;
    /**
     * Shown when dialog is still loading.
     */
    public ProgressBar loadingBar;
    /**
     * Are downloads ready to start?
     */
    public boolean loaded;

    public DownloadDialog(Context c, String fileName, Uri fileUri, String userAgent, String referrer, String fileSize, String duration, String qualities) {
        context = c;
        this.userAgent = userAgent;
        this.referrer = referrer;

        // A null URI shows an error and returns before any view exists, leaving loadingBar null
        // and no dialog.
        if (fileUri == null) { DialogUtils.showMessageDialog(c, "Error", "Invalid URL detected."); return; }

        // Without a given name, the last path segment is used, so a URI path "/a/video.webm" gives
        // "video.webm". A URI with no path segment aborts with an error.
        String fileTitle = fileName;
        if (fileName == null) {
            fileTitle = fileUri.getLastPathSegment();
            if (fileTitle == null) {
                DialogUtils.showMessageDialog(c, "Error", "Invalid file name detected");
                return;
            }
        }

        String extension;
        // The last dot is used and the dot is kept: "a.tar.gz" gives ".gz". A title without a dot
        // falls back to ".mp4".
        int dotIndex = fileTitle.lastIndexOf(".");
        if (dotIndex != -1) {
            extension = fileTitle.substring(dotIndex);
        }
        else { extension = ".mp4"; }

        LayoutInflater lf = LayoutInflater.from(c);
        View contentView = lf.inflate(R.layout.dlqwert_dl_dia_qw, null);

        loadingBar = contentView.findViewById(R.id.fxdl_dl_dia_loading);

        View qualitiesContainer = contentView.findViewById(R.id.dl_options_quality);
        TextView tvQualityType = contentView.findViewById(R.id.dl_options_quality_type);
        TextView tvQualityLabel = contentView.findViewById(R.id.dl_options_quality_label);
        // The quality and duration rows start hidden and are shown only when their text is
        // supplied.
        qualitiesContainer.setVisibility(View.GONE);

        View durationContainer = contentView.findViewById(R.id.dl_options_duration);
        TextView tvDuration = durationContainer.findViewById(R.id.dl_options_duration_text);
        durationContainer.setVisibility(View.GONE);

        if (duration != null) {
            tvDuration.setText(duration);
            durationContainer.setVisibility(View.VISIBLE);
        }

        if (qualities != null) {
            // qualities must hold text on both sides of the "<PHSPLIT>" separator, because
            // split[1] is read without a length check. For example, "Video<PHSPLIT>720p" gives the
            // type "Video" and the label "720p".
            String[] split = qualities.split("<PHSPLIT>");
            tvQualityType.setText(split[0]);
            tvQualityLabel.setText(split[1]);
            qualitiesContainer.setVisibility(View.VISIBLE);
        }

        View sizeContainer = contentView.findViewById(R.id.dl_options_size_simple);
        TextView tvSize = sizeContainer.findViewById(R.id.dl_options_size_text);
        Button btRetry = sizeContainer.findViewById(R.id.dl_options_size_retry);
        ProgressBar pb = sizeContainer.findViewById(R.id.dl_options_size_pb);
        sizeContainer.setVisibility(View.GONE);

        // The size row appears when a size is known or the toggle feature is on. All of its
        // children are hidden first, and then each is shown only for its own case.
        if (fileSize != null || NetworkUtils.fileSizeToggle) {
            SwitchCompat toggleSize = sizeContainer.findViewById(R.id.dl_options_size_show);

            tvSize.setVisibility(View.GONE);
            btRetry.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            toggleSize.setVisibility(View.GONE);

            if (fileSize != null) {
                tvSize.setText("File Size: " + fileSize);
                tvSize.setVisibility(View.VISIBLE);
            }

            if (NetworkUtils.fileSizeToggle) {
                // The switch starts out matching the stored setting before its listener is
                // attached, so setting it here doesn't fire ToggleListener.
                if (NetworkUtils.isFileSizeEnabled(c) == true) { toggleSize.setChecked(true); }
                toggleSize.setOnCheckedChangeListener(new ToggleListener(1, this));
                toggleSize.setVisibility(View.VISIBLE);
            }

            sizeContainer.setVisibility(View.VISIBLE);
        }

        final EditText etName = contentView.findViewById(R.id.fxdl_dl_dia_name);
        final EditText etUrl = contentView.findViewById(R.id.fxdl_dl_dia_url);
        // These prefilled values are what ConfirmClickListener reads back and trims.
        etName.setText(fileTitle);
        etUrl.setText(fileUri.toString());

        TextView tvSaveInfo = contentView.findViewById(R.id.fxdl_dl_dia_save_loc);
        etName.setSelectAllOnFocus(true);
        etName.setOnFocusChangeListener(new SelectAllOnFocusListener(etName));

        final androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(c).setView(contentView).create();

        View confirmButton = contentView.findViewById(R.id.fxdl_dl_dia_confirm);
        // The extension worked out above is passed on, so the confirmed name always ends with it.
        View.OnClickListener confirmListener = new ConfirmClickListener(this, alert, etName, etUrl, extension);
        confirmButton.setOnClickListener(confirmListener);

        View cancelButton = contentView.findViewById(R.id.fxdl_dl_dia_cancel);
        cancelButton.setOnClickListener(new androidx.appcompat.widget.DialogButtonListener(this, alert, 6));

        // Only taps outside the dialog are blocked. The cancel button and the back key can still
        // close it.
        alert.setCanceledOnTouchOutside(false);
        DialogInterface.OnShowListener showListener = new DialogShowListener(this, tvSaveInfo, fileSize, tvSize, pb, btRetry, fileUri, sizeContainer);
        // The show listener must be set before show() so that it runs for this first display.
        alert.setOnShowListener(showListener);
        DialogInterface.OnDismissListener dismissListener = new PlayerDismissListener(this, sizeContainer);
        alert.setOnDismissListener(dismissListener);
        // show() comes last so that every listener is attached before the dialog can be used.
        alert.show();
    }
}
