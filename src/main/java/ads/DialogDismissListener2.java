package ads;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
  public final DownloadOptionsAdapter holder;

  public DialogDismissListener2(DownloadOptionsAdapter a) {
    holder = a;
  }

  @Override
  public final void onDismiss(DialogInterface d) {
    // Set back to false on dismiss; DialogShowListener sets it true when the sheet is shown.
    holder.loaded = false;
  }
}
