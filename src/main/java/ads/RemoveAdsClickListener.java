/*
 * Handles a button in the remove-ads dialog. The constructor used picks the mode, because both
 * take the same three types in a different order. Both modes dismiss the dialog and start a
 * purchase through ChunkResult.launchPurchase. Mode 0 first checks that billing is available and
 * shows a message if it is not, and it passes true instead of false as the last flag.
 */
package ads;

import android.view.View;

import app.helpers.ActivityGuard;
import androidx.appcompat.app.AlertDialog;
import app.network.ChunkResult;
import brivelin.app.lee.MainActivity;

public final class RemoveAdsClickListener implements View.OnClickListener {
	public final int mode;

	public final AlertDialog dialog;

	public final MainActivity activity;

	public final ChunkResult billingManager;

	public RemoveAdsClickListener(AlertDialog dialog, ChunkResult billingManager, MainActivity activity) {
		mode = 0;

		this.dialog = dialog;
		this.billingManager = billingManager;
		this.activity = activity;

	}

	public RemoveAdsClickListener(AlertDialog dialog, MainActivity activity, ChunkResult billingManager) {
		mode = 1;

		this.dialog = dialog;
		this.activity = activity;
		this.billingManager = billingManager;

	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0: {
				dialog.dismiss();
				if (billingManager.available) {
					ChunkResult.launchPurchase(billingManager, activity, null, true, true);
				} else {
					ActivityGuard.showCustomDialog(activity, "Remove Ads", "Sorry, purchase option not available at the moment");
				}
				break;
			}
			default: {
				dialog.dismiss();
				ChunkResult.launchPurchase(billingManager, activity, null, true, false);
			}
		}
	}
}
