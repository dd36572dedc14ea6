/*
 * Exercises the folder picker dialog against a real temporary directory tree, reusing the set-up
 * and open helper of FileqwertFolderActivityQwTest. Folder listings load off the main thread and
 * replace the dialog's adapter. Each step therefore waits in waitRows until a new adapter for the
 * expected path is attached, then lays the list out so rows exist to click. The tests cover
 * selecting, opening, going back and confirming a folder, and making a new folder when no row is
 * fully visible.
 */
package app.dialog;

import static brivelin.app.lee.fileqwert.FileqwertFolderActivityQwTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQwTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FolderDialogsTest {

    /**
     * Polls up to 1500 times at 10 ms until the adapter differs from old, the current path equals
     * path, and the RecyclerView shows that adapter. It then measures and lays out at 800x1200 so
     * view holders are created.
     */
    static void waitRows(FolderDialogs fd, String path, StorageAdapter old) throws Exception {
        for (int i = 0; i < 1500 && (fd.adapter == old || !path.equals(fd.getCurrentPath())
                || fd.recyclerView.getAdapter() != fd.adapter); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        fd.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        fd.recyclerView.layout(0, 0, 800, 1200);
    }

    @Test
    public void pickerOpensTappedFolderAndConfirms() throws Exception {
        FileqwertFolderActivityQwTest base = new FileqwertFolderActivityQwTest();
        base.setUp();
        FileqwertFolderActivityQw act = open(base.dir.getAbsolutePath());
        FolderDialogs fd = new FolderDialogs(act, null);
        fd.showStorageDialog(base.dir.getAbsolutePath(), null, "Save to:");
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        waitRows(fd, base.dir.getAbsolutePath(), null);
        assertEquals(2, fd.adapter.items.size());
        // The listing order is not assumed: b is whichever index holds b_folder.
        int b = ((File) fd.adapter.items.get(0)).getName().equals("b_folder") ? 0 : 1;
        RecyclerView.ViewHolder row = fd.recyclerView.findViewHolderForAdapterPosition(b);
        row.itemView.performClick(); // selects
        assertEquals(b, fd.adapter.selectedPosition);
        // The current adapter is kept so waitRows can tell when opening the folder has produced a
        // new one.
        StorageAdapter first = fd.adapter;
        row.itemView.performClick(); // opens
        String bPath = new File(base.dir, "b_folder").getAbsolutePath();
        waitRows(fd, bPath, first);
        assertEquals(0, fd.adapter.items.size());
        // back goes up one folder
        first = fd.adapter;
        // Back in the dialog goes up a level instead of closing it, and the folder just left comes
        // back selected.
        d.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        waitRows(fd, base.dir.getAbsolutePath(), first);
        assertTrue(d.isShowing());
        assertEquals(bPath, ((File) fd.adapter.items.get(fd.adapter.selectedPosition)).getAbsolutePath());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(d.isShowing());
        // Confirming stores the chosen path under sp_save_loc.
        assertEquals(bPath, app.helpers.ActivityGuard.stringPref(act, "sp_save_loc", null));
    }

    @Test
    public void folderMadeWithNoRowFullyShownIsAppendedAndSelected() throws Exception {
        FileqwertFolderActivityQwTest base = new FileqwertFolderActivityQwTest();
        base.setUp();
        FolderDialogs fd = new FolderDialogs(open(base.dir.getAbsolutePath()), null);
        fd.showStorageDialog(base.dir.getAbsolutePath(), null, "Save to:");
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        waitRows(fd, base.dir.getAbsolutePath(), null);
        // A height of 1 px leaves no row fully visible, the case in which the new folder is
        // appended at the end.
        fd.recyclerView.layout(0, 0, 800, 1); // no row fully visible
        picker.findViewById(brivelin.app.lee.R.id.lxfm_sto_dia_nfolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(brivelin.app.lee.R.id.lxfm_cr_fol_text)).setText("new_one");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The directory already held two entries, so the new folder lands at index 2 and is
        // selected.
        assertEquals(2, fd.adapter.selectedPosition);
        assertEquals("new_one", ((File) fd.adapter.items.get(2)).getName());
    }
}
