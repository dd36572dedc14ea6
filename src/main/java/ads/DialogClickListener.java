/*
 * Handles a storage-access dialog button. Mode 1 opens a document-tree picker at the parent
 * directory of the File held in file. Any other mode dismisses the dialog and requests a storage
 * URI for the path string held in file.
 */
package ads;

import android.content.Context;
import android.content.DialogInterface;

import app.concurrent.AppUtils;
import app.dialog.SafHelper;
import app.helpers.CompatUtils;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;

	public final Context context;

	public final Object file;

	public DialogClickListener(int mode, Context context, Object file) {
		this.mode = mode;
		this.context = context;
		this.file = file;

	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (mode) {
			case 1: {
				CompatUtils.openDocumentTree(context, SafHelper.safRoots, ((File) file).getParent());
				break;
			}
			default: {
				dialogInterface.dismiss();
				// Scoped-storage devices go through CompatUtils and older ones through SafHelper,
				// with the same path and the same two flags.
				if (AppUtils.hasScopedStorage()) {
					CompatUtils.requestStorageUri((FileqwertFolderActivityQw) context, (String) file, false, true);
				} else {
					SafHelper.getSafUri((FileqwertFolderActivityQw) context, (String) file, false, true);
				}
			}
		}
	}
}
