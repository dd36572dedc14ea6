/*
 * Serves two unrelated dialog buttons through one listener, and mode fixes what owner, value and
 * context hold. In mode 0, a checkbox value is saved as the media auto setting and shown in the
 * settings adapter. In any other mode, an activity is started for an intent action with an
 * optional data Uri.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.CheckBox;

import app.helpers.ActivityGuard;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import settings.SettingsItem;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
	public final int mode;

	public final Object owner;

	public final Object value;

	public final Object context;

	public DialogOptionClickListener(Object owner, Object value, Object context, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.value = value;
		this.context = context;

	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (mode) {
			case 0: {
				dialogInterface.dismiss();
				AppSettingsAdapter appSettingsAdapter = (AppSettingsAdapter) owner;
				SettingsItem[] items = appSettingsAdapter.items;
				int length = items.length;
				int index = 0;
				// Finds the first item of type 3. With no match, index becomes -1 and the lookup
				// below throws ArrayIndexOutOfBoundsException, so such an item must exist.
				while (true) {
					if (index >= length) {
						index = -1;
						break;
					} else if (items[index].type == 3) {
						break;
					} else {
						index++;
					}
				}
				String currentText = appSettingsAdapter.items[index].text;
				CheckBox button = (CheckBox) value;
				String newText = button.isChecked() ? "Yes" : "No";
				// The case-insensitive compare treats a stored "yes" as equal to "Yes", so nothing
				// is saved when the choice did not change.
				if (currentText.equalsIgnoreCase(newText)) {
					return;
				}
				// Stores 1 for checked and 2 for unchecked, both in the static field and in the
				// sp_media_auto preference, before the row text is updated.
				FileqwertFolderActivityQw.savedSpMediaAuto = button.isChecked() ? 1 : 2;
				ActivityGuard.intPref((Context) context, "sp_media_auto", FileqwertFolderActivityQw.savedSpMediaAuto);
				appSettingsAdapter.updateItemText(3, newText);
				break;
			}
			default: {
				Activity activity = (Activity) owner;
				String action = (String) value;
				Uri uri = (Uri) context;
				Intent intent = new Intent(action);
				if (uri != null) {
					intent.setData(uri);
				}
				if (Build.VERSION.SDK_INT >= 26) {
					intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
				}
				// If no activity handles the action, the exception is caught and only logged, so
				// the tap has no visible effect.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
