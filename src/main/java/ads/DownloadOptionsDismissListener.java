/*
 * Clears the options adapter's loaded flag whenever its sheet is dismissed, so the next showing
 * starts from the not-loaded state.
 */
package ads;

import android.content.DialogInterface;

public final class DownloadOptionsDismissListener implements DialogInterface.OnDismissListener {
  public final DownloadOptionsAdapter adapter;

  public DownloadOptionsDismissListener(DownloadOptionsAdapter optionsAdapter) {
    adapter = optionsAdapter;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // Set back to false on dismiss; DialogShowListener sets it true when the sheet is shown.
    adapter.loaded = false;
  }
}
