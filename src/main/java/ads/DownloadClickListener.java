/*
 * Click handler for DownloadFragment's download buttons, with mode choosing which button it is.
 * Each button either acts natively on the host's thumbInfo JSON or hands the click back to the web
 * page.
 */
package ads;

import android.view.View;

import app.helpers.CompatUtils;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public final class DownloadClickListener implements View.OnClickListener {

    public final DownloadFragment host;
    public final WvqwertActivityQw activity;
    public final int mode;

    public DownloadClickListener(DownloadFragment host, WvqwertActivityQw activity, int mode) {
        this.mode = mode;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Mode 0 looks for the "sd" source; when one exists it opens the player directly,
                // and otherwise the click goes to the page as "dl_btn1".
                DownloadSource defSource = com.bumptech.glide.AppHelpers.downloadSource(host.thumbInfo, "sd");
                if (defSource != null) {
                    String sourceUrl = defSource.url;
                    String title = defSource.name;
                    String thumb = defSource.size;
                    // quality and label are joined with the "<PHSPLIT>" marker into one string,
                    // which is passed as launchPlayer's last argument.
                    String url = defSource.quality + "<PHSPLIT>" + defSource.label;
                    DownloadFragment.launchPlayer(host.getContext(), title, sourceUrl, host.thumbInfo.optString("from", null), defSource.extraUrl, thumb, host.thumbInfo.optString("duration", null), url);
                } else {
                    DownloadFragment.sendDataToWebView(activity, "dl_btn1", host.thumbInfo);
                }
                break;
            default:
                // Other modes show a native options dialog only when thumbInfo has an
                // "other_qualities" array; otherwise the click goes to the page as "dl_btn2".
                if (host.thumbInfo.optJSONArray("other_qualities") != null) {
                    CompatUtils.showDownloadOptionsDialog(activity, host.thumbInfo.optString("from", null), host.thumbInfo);
                } else {
                    DownloadFragment.sendDataToWebView(activity, "dl_btn2", host.thumbInfo);
                }
        }
    }
}
