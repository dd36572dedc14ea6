/*
 * Dialog button handler. It dismisses the dialog, then saves the checkbox choice under prefKey if
 * the checkbox is visible. If a url was given and the context is a WvqwertActivityQw, it then
 * loads that url into the activity's mainWebView.
 */
package ads;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import app.helpers.ActivityGuard;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public final class DontShowAgainClickListener implements DialogInterface.OnClickListener {

	public final String prefKey;
	public final CheckBox checkBox;
	public final Context context;
	public final String url;

	public DontShowAgainClickListener(CheckBox checkBox, Context context, String prefKey, String url) {
		this.checkBox = checkBox;
		this.context = context;
		this.prefKey = prefKey;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if(checkBox.getVisibility() == View.VISIBLE) {
			// A checked box stores 1 and an unchecked one stores -918383; a hidden checkbox stores
			// nothing.
			ActivityGuard.intPref(context, prefKey, ( checkBox.isChecked() ? 1 : -918383));
		}

		if(url != null) {
			if(context instanceof WvqwertActivityQw) {
				final var activity = (WvqwertActivityQw)context;
				activity.mainWebView.loadUrl(url);
			}
		}
	}
}
