/*
 * Click handler that finds which of the given permissions are still missing. Unless it hands off
 * to AppUtils.hasPermissions, it shows a dialog that sends the user to a system settings page.
 * Only the first missing permission decides whether a rationale applies. requestCode picks the
 * message and, for case 12333, the settings action.
 */
package ads;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import brivelin.app.lee.MainActivity;
import app.concurrent.AppUtils;

public final class PermissionRequestListener implements View.OnClickListener {

	public final MainActivity activity;
	public final String[] permissions;
	public final int requestCode;

    public PermissionRequestListener( MainActivity activity, String[] permissions, int requestCode) {
		this.activity = activity;
		this.permissions = permissions;
		this.requestCode = requestCode;
	}

    @Override
    public final void onClick(View v) {
        final String[] missing = AppUtils.filterUngrantedPermissions(activity, permissions);

        int len = missing.length;
        // Nothing is missing, so no dialog is shown.
        if(len < 1) {
        	return;
        }

		final String requestedPerm = missing[0];

        // Whether a rationale should be shown for the first missing permission.
        final boolean showRationale;
        // Below API 23 permissions are granted at install time, so there is no rationale.
        // Notification permission also gets none below API 33.
        if((!(Build.VERSION.SDK_INT >= 33) && TextUtils.equals(android.Manifest.permission.POST_NOTIFICATIONS, requestedPerm)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showRationale = false;
        } else {
            showRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, requestedPerm);
        }

        // The default target is the app's details page in system settings, addressed by a package:
        // URI.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

        String message = null;
        switch (requestCode) {
            case 1:
                // When a rationale applies, the work is handed to AppUtils.hasPermissions and no
                // dialog is shown.
                if(showRationale) {
                	AppUtils.hasPermissions(activity);
                    return;
                }

                message = "Please grant access to \"STORAGE\" permission in order to be able to download videos to your phone.";
				break;
            case 12333:

                // Without scoped storage this case sets no message, and any requestCode other than
                // 1 and 12333 also leaves message null when the dialog is built.
                if((AppUtils.hasScopedStorage())) {
                    len = missing.length;
					// Example: on API 33 with missing = [POST_NOTIFICATIONS] this is true, so the
					// action becomes notification settings and uri is cleared; with two missing
					// permissions it stays false.
					final boolean onlyNotification = ((len == 1) && requestedPerm.equalsIgnoreCase(android.Manifest.permission.POST_NOTIFICATIONS)
                			&& (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU));
                    if(onlyNotification) {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
                        uri = null;
                    }

                    if(showRationale) {
                    	AppUtils.hasPermissions(activity);
                        return;
                    }

                    message = "These permissions [notification and storage read access] are needed in order to be able to download the videos into your device, to run the foreground services like copy and paste service, and know about the progress status of the downloads.";
                }
				break;
        }

        final var builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage(message);

        final var dialogBuilder = builder.setTitle("Permission Required");
        dialogBuilder.setNegativeButton("cancel", ( dialog, which) -> dialog.dismiss());
        // The positive button receives the chosen action and uri, so the notification-only case
        // opens a different settings screen from the rest.
        dialogBuilder.setPositiveButton("Go to Permission Settings Page", new DialogOptionClickListener(activity, action, uri, 1));
        dialogBuilder.create().show();
    }
}
