/*
 * Builds the icon, title and subtitle of one settings row from its type code in the constructor,
 * and the type stays fixed on the row. Subtitles are read when the row is built: the save
 * location, the stored auto-scan flag, the reward tally or the app's version name, so a row built
 * again shows current values.
 */
package settings;

import android.app.Activity;

import app.concurrent.AppUtils;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/** One row of the app settings list; its type picks the action a tap runs. */
public final class SettingsItem {
    public final int type;
    public int icon;
    public String title;
    public String text;

    public SettingsItem(Activity activity, int type) {
        this.type = type;
        // Codes 1 to 5, 7 and 8 have rows of their own, and 6 or any other code falls to the
        // version row.
        switch (type) {
            case 1:
                icon = R.drawable.qw_ic_download;
                title = "Download settings";
                text = "Number of threads and download chunks size";
                break;
            case 2:
                icon = R.drawable.qw_ic_folder;
                title = "Download location";
                text = MainActivity.getSaveLocation(activity);
                break;
            case 3:
                // The static flag is loaded lazily: -1 means not read yet, so the preference is
                // read with -1 as its default, and if it is still -1 the flag becomes 1, making
                // auto scan default to Yes.
                if (FileqwertFolderActivityQw.savedSpMediaAuto == -1
                        && (FileqwertFolderActivityQw.savedSpMediaAuto = app.helpers.ActivityGuard.intPref(activity, "sp_media_auto", -1)) == -1) {
                    FileqwertFolderActivityQw.savedSpMediaAuto = 1;
                }
                icon = R.drawable.qw_ic_loop;
                title = "Auto media scan";
                text = FileqwertFolderActivityQw.savedSpMediaAuto == 1 ? "Yes" : "No";
                break;
            case 4:
                icon = R.drawable.qw_ic_info;
                title = "Licences";
                text = "Open source libraries used by the app";
                break;
            case 5:
                icon = R.drawable.qw_ic_lock;
                title = "Privacy policy";
                text = "How the app handles your data";
                break;
            case 7:
                icon = R.drawable.qw_ic_clear;
                title = "Clear cache";
                text = "Free up the space used by temporary files";
                break;
            case 8:
                icon = R.drawable.qw_ic_games;
                title = "Reward points";
                // The reward data is split at underscores and its first field parsed, so "12_x"
                // shows 12 while "-3_x" shows 0 through the max.
                text = "Rewards Collected : " + Math.max(Integer.parseInt(AppUtils.getRewardData(activity).split("_")[0]), 0);
                break;
            default:
                icon = R.drawable.qw_ic_info;
                title = "Version";
                try {
                    text = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    // A failed package lookup leaves the subtitle null.
                    text = null;
                }
                break;
        }
    }
}
