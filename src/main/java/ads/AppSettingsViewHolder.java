/*
 * Holds one settings row's icon, title and text views and acts on taps. A tap reads the row's type
 * from the adapter's items and shows a dialog, opens a page or adds a fragment for that type. The
 * save-folder case is refused while a download is active. The media and reward dialogs hand the
 * adapter to their button listeners, so those listeners can update the row text.
 */
package ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AdConfig;
import app.dialog.FolderDialogs;
import app.download.DownloadQueue;
import app.helpers.ActivityGuard;
import app.concurrent.AppUtils;
import brivelin.app.lee.InstafbAppSettingsActivityQw;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.regex.Pattern;

public final class AppSettingsViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener
{
    public final ImageView icon;
    public final TextView title;
    public final TextView text;
    public final AppSettingsAdapter adapter;

    public AppSettingsViewHolder(View itemView, AppSettingsAdapter adapter)
    {
        super(itemView);

        this.adapter = adapter;
        // The whole row is the click target, and this holder is its listener.
        itemView.setOnClickListener(this);

        icon = itemView.findViewById(R.id.app_settings_rv_icon);
        title = itemView.findViewById(R.id.app_settings_rv_title);
        text = itemView.findViewById(R.id.app_settings_rv_text);
    }

    public void onClick(View view)
    {
        InstafbAppSettingsActivityQw activity = adapter.activity;

        // The switch is on the item type, not the position, so reordering items in the adapter
        // does not change what each row does.
        int itemType = adapter.items[getAdapterPosition()].type;
        switch (itemType)
        {
            case 1:
                com.bumptech.glide.AppHelpers.showSpeedDialog(activity);
                break;

            // choose the download folder
            case 2:
                // -1 from findActiveId means no download is active; any other value blocks the
                // change.
                if (DownloadQueue.findActiveId() != -1)
                {
                    ActivityGuard.showCustomDialog(activity, "Message", "You can't change the download destination path while some downloads are still ongoing.");
                    return;
                }

                // rootPath is filled in by scanning storage volumes only when it has not been set
                // yet, so it can be the fallback below.
                if (FileqwertFolderActivityQw.rootPath == null)
                    AppUtils.scanStorageVolumes(activity);
                String currentSavePath = MainActivity.getSaveLocation(activity);
                File savePathFile = new File(currentSavePath);
                String parentFolder = savePathFile.getParent();
                // The parent of the current save folder is used only if it exists and is not "/".
                // Example: /storage/emulated/0/Download/App starts the dialog at
                // /storage/emulated/0/Download, while /App falls back to rootPath.
                boolean useParentFolder = parentFolder != null && new File(parentFolder).exists() && !parentFolder.equals("/");

                String newSavePath = (useParentFolder) ? parentFolder : FileqwertFolderActivityQw.rootPath;

                FolderDialogs dialogHelper = new FolderDialogs(activity, null);
                dialogHelper.showStorageDialog(newSavePath, null, "Save to:");
                break;

            // media option dialog
            case 3:

                View dialogView = LayoutInflater.from(activity).inflate(R.layout.instafb_app_settings_media_dia_qw, null);

                CheckBox radio = dialogView.findViewById(R.id.app_settings_media_radio);
                // The state that shows is set by setChecked, so the box is checked only when
                // savedSpMediaAuto is 1.
                radio.toggle();
                radio.setChecked(FileqwertFolderActivityQw.savedSpMediaAuto == 1);

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(dialogView);
                builder.setNegativeButton("Cancel", new DialogDismissListener(2));
                // The confirm listener gets the adapter, the checkbox and the activity, so it can
                // act on the box's state when the dialog closes.
                builder.setPositiveButton("Confirm", new DialogOptionClickListener(adapter, radio, activity, 0));
                builder.create().show();
                break;

            // show the settings sub-page
            case 4:
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment is added over the settings container rather than replacing it, and
                // the back-stack entry lets Back remove it.
                fragmentTransaction.add(R.id.app_settings_fragment, new LicenseFragment.SettingsListFragment(), null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            // privacy policy page
            case 5:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://apps.example/static/hd_downloader_privacy.html"));
                activity.startActivity(intent);
                break;

            // clear cache dialog
            case 7:

                View clearCacheView = LayoutInflater.from(activity).inflate(R.layout.instafb_clear_cache_qw, null);

                // Clean up is given no listener here; the on-show listener set next receives both
                // the dialog and its view.
                AlertDialog clearCacheDialog = (new AlertDialog.Builder(activity)).setView(clearCacheView).setPositiveButton("Clean up", null).setNegativeButton("Cancel", new DialogDismissListener(9)).create();

                clearCacheDialog.setOnShowListener(new ButtonShowListener(clearCacheDialog, clearCacheView));
                clearCacheDialog.show();

                // The cache task starts after show(), with the same dialog and view.
                com.bumptech.glide.AppHelpers.runCacheTask(clearCacheDialog, clearCacheView, 1);
                break;

            // reward points dialog
            case 8:
                // Both reward settings must be set, with -1 meaning unset, or the feature is
                // reported as unavailable.
                if (AdConfig.rewardDuration != -1 && AdConfig.rewardMilestone != -1)
                {
                    Context contextHelper = view.getContext();

                    String rewardPoint_long = AppUtils.getRewardData(contextHelper);
                    // The stored reward string is split on a literal underscore (Pattern.quote
                    // stops "_" being read as a regex) and its first field is the point count.
                    // Example: "7_..." gives 7, and a negative count shows as 0.
                    String[] rewardPoints = rewardPoint_long.split(Pattern.quote("_"));

                    int rewardPoint_int = Integer.parseInt(rewardPoints[0]);
                    rewardPoint_int = Math.max(rewardPoint_int, 0);

                    View dialogViewReward = LayoutInflater.from(contextHelper).inflate(R.layout.instafb_reward, null);
                    TextView rewardText = dialogViewReward.findViewById(R.id.reward_text);
                    rewardText.setText("Total Rewards Accumulated : " + rewardPoint_int);

                    TextView rewardDetails = dialogViewReward.findViewById(R.id.reward_details);

                    // rewardDuration is divided by 60000 to give whole minutes, using integer
                    // division. Example: 1800000 shows as "30 mins", and 90000 shows as 1.
                    String rewardDetailText  = "What is a reward point?\nEverytime you watch a rewarded ads till to the end, you earn 1 reward point. You can use these reward points to remove ads." +
                            "\n\n" + AdConfig.rewardMilestone +" points = " + (AdConfig.rewardDuration / 60000) + " mins ads free" +
                            "\n\n" + "Click REDEEM button to redeem your reward points now.";

                    rewardDetails.setText(rewardDetailText);

                    new AlertDialog.Builder(contextHelper)
                    .setView(dialogViewReward)
                    .setPositiveButton("Redeem", new ClickActionListener(rewardPoint_int, contextHelper, adapter))
                    .setNegativeButton("Cancel", new DialogDismissListener(0))
                    .create().show();
                }
                else
                {
                    ActivityGuard.showCustomDialog(view.getContext(), "ALERT", "This feature not available at the moment.");
                }
                break;

            default:
                break;
        }
    }
}
