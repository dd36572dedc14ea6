/*
 * Robolectric tests that drive the folder activity on real files, which setUp creates under the
 * emulated external storage in Download/Test: two folders and two files, each with its own age and
 * size. Helpers build the activity from an intent and pump the main looper until the background
 * listing is done. They force a layout so row view holders exist, and they call options items,
 * action-mode items and dialog buttons directly. Assertions check adapter titles, the current
 * path, files on disk, shown dialogs and started intents. Most helpers are public static, and the
 * search test imports them.
 */
package brivelin.app.lee.fileqwert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import app.dialog.FileItem;
import app.dialog.FolderItemHolder;
import app.ui.ActionMenuCallback;
import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;
import listing.FileListOps;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The file manager screen on real files under the test's external storage (Download/Test). */
@RunWith(RobolectricTestRunner.class)
public class FileqwertFolderActivityQwTest {

    /**
     * ext is the storage root and dir is Download/Test under it; they are instance fields so the
     * search test can call setUp on its own instance and read dir.
     */
    public File ext, dir;

    @Before
    public void setUp() throws Exception {
        // These statics are reset to -1 or null before each test, so a value one test assigns
        // (savedCopyMove, savedCopyMoveAsk and the rest) does not carry into the next.
        FileqwertFolderActivityQw.rootPath = null;
        FileqwertFolderActivityQw.savedSortOrder = FileqwertFolderActivityQw.savedLayoutType = -1;
        FileqwertFolderActivityQw.savedCopyMove = FileqwertFolderActivityQw.savedCopyMoveAsk = -1;
        FileqwertFolderActivityQw.savedShowHidden = -1;
        ext = Environment.getExternalStorageDirectory();
        dir = new File(ext, "Download/Test");
        // Ages and sizes are chosen to separate the sort orders: b_folder and c.txt are 10 s old,
        // a_folder and a.txt are 100 s old, and a.txt holds 30 bytes against c.txt's 10.
        // Newest-first gives b_folder,a_folder,c.txt,a.txt and largest-first puts a.txt before
        // c.txt.
        long now = System.currentTimeMillis();
        makeFolder(new File(dir, "a_folder"), now - 100_000);
        makeFolder(new File(dir, "b_folder"), now - 10_000);
        write(new File(dir, "a.txt"), 30, now - 100_000);
        write(new File(dir, "c.txt"), 10, now - 10_000);
    }

    /**
     * The modification time is set after mkdirs, so it applies to the folder just created; for an
     * already existing folder the time is simply overwritten.
     */
    static void makeFolder(File f, long time) {
        f.mkdirs();
        f.setLastModified(time);
    }

    /**
     * Writes n zero bytes, creating missing parents first. The time is set only after the stream
     * is closed, because the write itself would move the modification time back to now.
     */
    public static void write(File f, int n, long time) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[n]);
        }
        f.setLastModified(time);
    }

    /** Runs the main looper until the background listing has landed. */
    public static void settle(FileqwertFolderActivityQw act) throws Exception {
        // Polls at most 1500 times with a 10 ms sleep (about 15 s). It stops once the adapter
        // exists, the progress bar is hidden and the shared executor has no running task. If the
        // limit runs out it returns without failing, so a stuck listing shows up later as a failed
        // assertion.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            if (act.adapter != null && act.progressBar.getVisibility() != View.VISIBLE
                    && ((java.util.concurrent.ThreadPoolExecutor) app.concurrent.AppUtils.getOrCreateExecutor()).getActiveCount() == 0) {
                // One more idle runs any main-thread posts the last background task queued just
                // before it finished.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** Runs the main looper until cond holds (at most ~15 s), then settles. */
    static void until(FileqwertFolderActivityQw act, java.util.function.BooleanSupplier cond) throws Exception {
        // The condition is checked before each idle, so a condition that already holds costs no
        // sleep; settle runs afterwards either way so the UI catches up with whatever made it
        // true.
        for (int i = 0; i < 1500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        settle(act);
    }

    /**
     * A null path leaves out the "dir_path" extra, so the activity picks its own start folder;
     * setup() takes it through create, start and resume before settling.
     */
    public static FileqwertFolderActivityQw open(String path) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileqwertFolderActivityQw.class);
        if (path != null) intent.putExtra("dir_path", path);
        FileqwertFolderActivityQw act = Robolectric.buildActivity(FileqwertFolderActivityQw.class, intent).setup().get();
        settle(act);
        return act;
    }

    /**
     * Only the first itemCount entries of items are read, and each title is followed by a comma,
     * so an empty list gives "" and two rows give "x,y,".
     */
    public static String names(FileqwertFolderActivityQw act) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < act.adapter.itemCount; i++) b.append(((FileItem) act.adapter.items.get(i)).title).append(',');
        return b.toString();
    }

    /**
     * Without an explicit measure and layout on a 1080x1920 area the RecyclerView binds no holders
     * under Robolectric, and findViewHolderForAdapterPosition returns null. It also returns null
     * for a position that falls outside that area.
     */
    public static FolderItemHolder row(FileqwertFolderActivityQw act, int pos) {
        act.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        act.recyclerView.layout(0, 0, 1080, 1920);
        return (FolderItemHolder) act.recyclerView.findViewHolderForAdapterPosition(pos);
    }

    /**
     * Returns -1 when no title matches; passing that to row then yields null.
     */
    static int indexOf(FileqwertFolderActivityQw act, String name) {
        for (int i = 0; i < act.adapter.itemCount; i++)
            if (((FileItem) act.adapter.items.get(i)).title.equals(name)) return i;
        return -1;
    }

    /**
     * Calls onOptionsItemSelected directly with the item from the inflated options menu, bypassing
     * any click on the toolbar.
     */
    public static boolean menu(FileqwertFolderActivityQw act, int id) {
        return act.onOptionsItemSelected(act.menu.findItem(id));
    }

    /**
     * Wraps the adapter in a fresh ActionMenuCallback and hands it the live action mode, so it
     * needs a prior long press; with no action mode, getMenu throws.
     */
    static boolean action(FileqwertFolderActivityQw act, int id) {
        Menu m = act.adapter.actionMode.getMenu();
        return new ActionMenuCallback(act.adapter).onActionItemClicked(act.adapter.actionMode, m.findItem(id));
    }

    /**
     * The idle first lets a dialog whose show was posted to the main looper actually appear before
     * the latest one is fetched.
     */
    static android.app.Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Works with both the AndroidX and the framework AlertDialog; any other dialog type fails the
     * cast.
     */
    static View button(android.app.Dialog d, int which) {
        return d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which);
    }

    /**
     * Consumes the next started activity, asserts that it is a chooser and returns the intent the
     * chooser wraps.
     */
    static Intent chooserTarget(FileqwertFolderActivityQw act) {
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensFolderFoldersFirstNewestFirst() throws Exception {
        // Within each group the newer entry comes first: b_folder (10 s old) before a_folder (100
        // s old), and c.txt before a.txt.
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        assertEquals(dir.getAbsolutePath(), act.getCurrentPath());
        assertEquals("b_folder,a_folder,c.txt,a.txt,", names(act));
        assertNotNull(row(act, 0));
        assertEquals("b_folder", row(act, 0).titleView.getText().toString());
        // folders show the folder icon, files the file icon
        assertEquals(act.getDrawable(R.drawable.lxfm_ic_folder_w).getConstantState(), row(act, 0).thumbIconView.getDrawable().getConstantState());
        // Constant states are compared because getDrawable returns a new instance each time, while
        // instances from the same resource share a constant state.
        assertEquals(act.getDrawable(R.drawable.lxfm_ic_file_w).getConstantState(), row(act, 2).thumbIconView.getDrawable().getConstantState());
    }

    @Test
    public void homeButtonListsStorage() throws Exception {
        // After the home button the current path equals rootPath, the storage list, and the first
        // row stands for the external storage volume itself.
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        act.storage_home(act.findViewById(R.id.lxfm_fol_act_home_btn));
        settle(act);
        assertEquals(FileqwertFolderActivityQw.rootPath, act.getCurrentPath());
        assertTrue(act.adapter.atRoot);
        assertEquals(ext, ((FileItem) act.adapter.items.get(0)).file);
        // a storage row opens its volume
        row(act, 0).itemView.performClick();
        settle(act);
        assertEquals(ext.getAbsolutePath(), act.getCurrentPath());
    }

    @Test
    public void backGoesToParentThenStorageList() throws Exception {
        // The sequence goes a_folder, back to Download/Test, a jump to the volume root, back to
        // the storage list, and one more back that finishes the activity.
        FileqwertFolderActivityQw act = open(new File(dir, "a_folder").getAbsolutePath());
        act.onBackPressed();
        settle(act);
        assertEquals(dir.getAbsolutePath(), act.getCurrentPath());
        assertEquals(4, act.adapter.itemCount);
        // the folder we came from is marked
        assertTrue(((FileItem) act.adapter.items.get(indexOf(act, "a_folder"))).highlighted);
        // Jumps straight to the volume root, so the following back leaves the volume for the
        // storage list instead of walking up through Download.
        FileListOps.openFolder(act.adapter, ext.getAbsolutePath(), dir.getAbsolutePath());
        settle(act);
        act.onBackPressed();
        settle(act);
        assertEquals(FileqwertFolderActivityQw.rootPath, act.getCurrentPath());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void breadcrumbPartOpensItsFolder() throws Exception {
        // Child 1 of the breadcrumb row is the Download part, and clicking it opens Download,
        // which holds only Test at this point.
        FileqwertFolderActivityQw act = open(new File(dir, "a_folder").getAbsolutePath());
        android.view.ViewGroup crumbs = (android.view.ViewGroup) act.breadcrumbScroll.getChildAt(0);
        // Storage label, Download, Test, a_folder
        assertEquals(4, crumbs.getChildCount());
        crumbs.getChildAt(1).performClick();
        settle(act);
        assertEquals(new File(ext, "Download").getAbsolutePath(), act.getCurrentPath());
        assertEquals("Test,", names(act));
    }

    @Test
    public void gridAndListToggle() throws Exception {
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        // In list mode only the grid item is visible. Choosing grid stores 2 under "rv_layout",
        // and choosing list sets savedLayoutType to 1.
        assertFalse(act.menu.findItem(R.id.lxfm_fol_act_menu_list).isVisible());
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_grid));
        assertTrue(act.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, app.helpers.ActivityGuard.intPref(act, "rv_layout", -1));
        assertNotNull(row(act, 0));
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_list));
        assertFalse(act.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, FileqwertFolderActivityQw.savedLayoutType);
    }

    @Test
    public void openFileByType() throws Exception {
        // Both new files are about 1000 s old, older than everything from setUp, so they sort
        // after the existing files; adding them only checks how each type opens.
        long t = System.currentTimeMillis() - 1_000_000;
        write(new File(dir, "p.jpg"), 5, t);
        write(new File(dir, "v.mp4"), 5, t - 1);
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        // A .jpg goes to the image viewer with its path and "image/jpeg" as extras, a .mp4 goes to
        // NewExoAct, and a .txt goes out through a chooser as ACTION_VIEW with type text/plain.
        row(act, indexOf(act, "p.jpg")).itemView.performClick();
        Intent image = shadowOf(act).getNextStartedActivity();
        assertEquals(FileqwertFolderActivityImageViewerQw1.class.getName(), image.getComponent().getClassName());
        assertEquals(new File(dir, "p.jpg").getAbsolutePath(), image.getStringExtra("intent_media_file"));
        assertEquals("image/jpeg", image.getStringExtra("intent_media_mime"));
        row(act, indexOf(act, "v.mp4")).itemView.performClick();
        assertEquals(NewExoAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        row(act, indexOf(act, "a.txt")).itemView.performClick();
        Intent view = chooserTarget(act);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // a folder row opens the folder
        row(act, indexOf(act, "b_folder")).itemView.performClick();
        settle(act);
        assertEquals(new File(dir, "b_folder").getAbsolutePath(), act.getCurrentPath());
    }

    @Test
    public void longPressSelectsAndDeleteConfirms() throws Exception {
        // A long press starts the action mode and shows the copy/paste container; tapping a second
        // row then makes two highlighted indices.
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        row(act, indexOf(act, "c.txt")).itemView.performLongClick();
        assertNotNull(act.adapter.actionMode);
        assertEquals(View.VISIBLE, act.cpContainer.getVisibility());
        // a tap while selecting adds the row instead of opening it
        row(act, indexOf(act, "a_folder")).itemView.performClick();
        assertEquals(2, act.adapter.highlightedIndices.size());
        assertTrue(action(act, R.id.lxfm_fol_act_delete_menu));
        android.app.Dialog confirm = dialog();
        assertTrue(confirm.isShowing());
        button(confirm, DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs in the background, and the wait ends when the latest dialog is no longer
        // showing.
        until(act, () -> !dialog().isShowing());
        assertFalse(new File(dir, "c.txt").exists());
        assertFalse(new File(dir, "a_folder").exists());
        assertTrue(new File(dir, "a.txt").exists());
        // Only the two selected entries are gone; the list is updated in place and keeps the order
        // b_folder,a.txt.
        assertEquals("b_folder,a.txt,", names(act));
        // a delete with no failures ends without a result dialog
        assertNull(dialog().findViewById(R.id.lxfm_cmd_dia_done_title));
    }

    @Test
    public void pastedFilesJoinTheListHighlightedOnce() throws Exception {
        // Dst already holds a.txt (1 byte) and d.txt with time 0, so a.txt collides with the
        // pasted file. savedCopyMoveAsk 0 and savedCopyMove 0 make the paste replace it without
        // asking.
        File dst = new File(ext, "Download/Dst");
        write(new File(dst, "a.txt"), 1, 0);
        write(new File(dst, "d.txt"), 1, 0);
        FileqwertFolderActivityQw.savedCopyMoveAsk = 0;
        FileqwertFolderActivityQw.savedCopyMove = 0;
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        row(act, indexOf(act, "a.txt")).itemView.performLongClick();
        row(act, indexOf(act, "c.txt")).itemView.performClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_copy));
        FileListOps.openFolder(act.adapter, dst.getAbsolutePath(), null);
        settle(act);
        // Before the paste, the first row of Dst has a transparent background, with no leftover
        // highlight from the source folder.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(act, 0).itemView.getBackground()).getColor());
        act.cp_click(act.pasteButton);
        until(act, () -> !ShadowDialog.getLatestDialog().isShowing());
        // The 30-byte source has replaced the 1-byte file of the same name.
        assertEquals(30, new File(dst, "a.txt").length());
        // each name once; the new c.txt is highlighted and not dimmed, the replaced a.txt stays as it was
        assertEquals(3, act.adapter.itemCount);
        for (String n : new String[]{"a.txt,", "c.txt,", "d.txt,"}) assertTrue(names(act).contains(n));
        int highlight = act.getColor(R.color.lxfm_rv_highlight);
        for (int i = 0; i < 3; i++) {
            FolderItemHolder h = row(act, i);
            boolean pasted = h.titleView.getText().toString().equals("c.txt");
            assertEquals(pasted ? highlight : Color.TRANSPARENT, ((ColorDrawable) h.itemView.getBackground()).getColor());
            assertEquals(1f, h.itemView.getAlpha(), 0f);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageRowShowsItsThumbnail() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        android.widget.ImageView thumb = row(act, indexOf(act, "p.png")).thumbView;
        // The snapshot bitmap is sized to the thumbnail view. Each poll redraws the view into it
        // and reads the center pixel, because the thumbnail loads asynchronously and starts out as
        // something else.
        Bitmap shot = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
        java.util.function.IntSupplier center = () -> {
            thumb.draw(new Canvas(shot));
            return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
        };
        until(act, () -> center.getAsInt() == Color.RED);
        assertEquals(Color.RED, center.getAsInt());
    }

    @Test
    public void cutFromStorageRootPastesAsMove() throws Exception {
        // m.txt sits at the volume root, which the move from there accepts without any folder
        // grant.
        File m = new File(ext, "m.txt");
        write(m, 7, System.currentTimeMillis());
        FileqwertFolderActivityQw act = open(ext.getAbsolutePath());
        row(act, indexOf(act, "m.txt")).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_move));
        assertTrue(((FileItem) act.adapter.items.get(indexOf(act, "m.txt"))).cut);
        FileListOps.openFolder(act.adapter, dir.getAbsolutePath(), ext.getAbsolutePath());
        settle(act);
        act.cp_click(act.pasteButton);
        until(act, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(m.exists());
        assertEquals(7, new File(dir, "m.txt").length());
        // After the move completes, pendingMoveIndex is back at -1 and no cut state remains, so
        // the next copy does not set the cut flag.
        assertEquals(-1, act.pendingMoveIndex);
        // the next copy is a copy again
        row(act, indexOf(act, "c.txt")).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_copy));
        assertFalse(((FileItem) act.adapter.items.get(indexOf(act, "c.txt"))).cut);
    }

    @Test
    public void copyAfterCutPastesAsCopy() throws Exception {
        // Cutting m.txt and then copying n.txt replaces the pending cut. m.txt loses its cut flag,
        // and the paste copies n.txt while m.txt stays where it is.
        File m = new File(ext, "m.txt"), n = new File(ext, "n.txt");
        write(m, 7, System.currentTimeMillis());
        write(n, 5, System.currentTimeMillis());
        FileqwertFolderActivityQw act = open(ext.getAbsolutePath());
        row(act, indexOf(act, "m.txt")).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_move));
        row(act, indexOf(act, "n.txt")).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_copy));
        assertFalse(((FileItem) act.adapter.items.get(indexOf(act, "m.txt"))).cut);
        FileListOps.openFolder(act.adapter, dir.getAbsolutePath(), null);
        settle(act);
        act.cp_click(act.pasteButton);
        until(act, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(n.exists());
        assertEquals(5, new File(dir, "n.txt").length());
        assertTrue(m.exists());
    }

    @Test
    public void folderWithDollarInNameCopiesThroughGrant() throws Exception {
        // The folder name contains a dollar sign, and the copy goes into Movies, which is
        // reachable only through the stored tree grant and the Docs provider.
        makeFolder(new File(dir, "p$1"), 0);
        File movies = new File(ext, "Movies");
        movies.mkdirs();
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        // The grant is built the way the system picker would return it. The tree URI for
        // "primary:Movies" is taken as a persistable read/write permission and stored under
        // "saf_key" plus pathKey of the Movies path. Docs then stands in for the provider at that
        // authority.
        android.net.Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Movies");
        act.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        app.helpers.ActivityGuard.stringPref(act, "saf_key" + app.dialog.SafHelper.pathKey(movies.getAbsolutePath()), tree.toString());
        Robolectric.setupContentProvider(Docs.class, "com.android.externalstorage.documents");
        copyInto(act, "p$1", movies);
        assertTrue(new File(movies, "p$1").isDirectory());
    }

    @Test
    public void overOneHundredFiftyTemporaryDurationsAreKeptInTheDurationFile() throws Exception {
        // restoreDone is cleared so opening the activity runs the duration restore again in this
        // test.
        FileqwertFolderActivityQw.restoreDone = false;
        StringBuilder b = new StringBuilder();
        // Writes 151 lines, for i from 0 to 150, each "/v<i>.mp4=0:0<i%10>"; the last is
        // "/v150.mp4=0:00". That is one line past 150 entries.
        for (int i = 0; i <= 150; i++) b.append("/v").append(i).append(".mp4=0:0").append(i % 10).append('\n');
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("dur_tmp.txt", 0)) {
            out.write(b.toString().getBytes("UTF-8"));
        }
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        File kept = act.getFileStreamPath("dur_file.txt");
        // The restore is background work, so the test waits for dur_file.txt to appear. It then
        // expects dur_tmp.txt to be gone and the 151st entry to be present in the kept file.
        until(act, kept::exists);
        assertFalse(act.getFileStreamPath("dur_tmp.txt").exists());
        String text = new String(java.nio.file.Files.readAllBytes(kept.toPath()), "UTF-8");
        assertTrue(text.contains("/v150.mp4=0:00\n"));
    }

    @Test
    public void actionMenuInfoShareSelectAll() throws Exception {
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        row(act, indexOf(act, "a.txt")).itemView.performLongClick();
        // Info opens a dialog, and share sends ACTION_SEND with an EXTRA_STREAM through a chooser.
        // The first select-all highlights all 4 rows and returns true; a second select-all with
        // everything already selected returns false.
        assertTrue(action(act, R.id.lxfm_fol_act_info_menu));
        assertTrue(dialog().isShowing());
        assertTrue(action(act, R.id.lxfm_fol_act_share_menu));
        Intent send = chooserTarget(act);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_all));
        assertEquals(4, act.adapter.highlightedIndices.size());
        assertFalse(action(act, R.id.lxfm_fol_act_ctx_all));
    }

    /** The system's external storage documents provider: renames the file of a "primary:path" document and makes folders in one. */
    public static class Docs extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.net.Uri uri = extras.getParcelable("uri");
            String id = android.provider.DocumentsContract.getDocumentId(uri);
            // With no colon, indexOf returns -1 and the whole id is used as the relative path.
            File f = new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
            if (method.equals("android:renameDocument"))
                f.renameTo(new File(f.getParentFile(), extras.getString("_display_name")));
            // If mkdir fails, for example because the child already exists, the returned "uri"
            // still points at the parent.
            if (method.equals("android:createDocument") && new File(f, extras.getString("_display_name")).mkdir())
                extras.putParcelable("uri", android.provider.DocumentsContract.buildDocumentUriUsingTree(uri, id + "/" + extras.getString("_display_name")));
            return extras;
        }
    }

    /**
     * Reopens dir first, so repeated calls start from the source folder. It long-presses one row,
     * copies it, opens dst, pastes and waits until the latest dialog has closed.
     */
    void copyInto(FileqwertFolderActivityQw act, String name, File dst) throws Exception {
        FileListOps.openFolder(act.adapter, dir.getAbsolutePath(), null);
        settle(act);
        row(act, indexOf(act, name)).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_copy));
        FileListOps.openFolder(act.adapter, dst.getAbsolutePath(), null);
        settle(act);
        act.cp_click(act.pasteButton);
        until(act, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pasteUsesSavedReplaceOrSkipWithoutAsking() throws Exception {
        File dst = new File(ext, "Download/Dst");
        write(new File(dst, "a.txt"), 1, 0);
        write(new File(dst, "c.txt"), 1, 0);
        FileqwertFolderActivityQw.savedCopyMoveAsk = 0;
        FileqwertFolderActivityQw.savedCopyMove = 0;
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        copyInto(act, "a.txt", dst);
        boolean progressShown = false;
        // All shown dialogs are searched because the "Copying..." progress dialog may already be
        // closed when the paste finishes.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            progressShown |= texts(d.getWindow().getDecorView()).contains("Copying...");
        assertTrue(progressShown);
        // With savedCopyMove 0, the existing a.txt is replaced by the 30-byte source and no "a
        // (1).txt" is made. With savedCopyMove 2, the existing c.txt is skipped and keeps its 1
        // byte.
        assertEquals(30, new File(dst, "a.txt").length());
        assertFalse(new File(dst, "a (1).txt").exists());
        FileqwertFolderActivityQw.savedCopyMove = 2;
        copyInto(act, "c.txt", dst);
        assertEquals(1, new File(dst, "c.txt").length());
        assertEquals("a.txt,c.txt,", names(act));
    }

    static String texts(View v) {
        // Any TextView, including Button and EditText, is a leaf contributing its text plus "|";
        // groups are walked depth-first in child order.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void cutWithoutGrantAsksAndRefusesVolumeRootGrant() throws Exception {
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        row(act, indexOf(act, "a.txt")).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_move));
        // no grant for Download: nothing is taken, the explanation dialog shows
        assertEquals(-1, act.pendingMoveIndex);
        assertNull(act.adapter.filteredItems);
        assertTrue(dialog().isShowing());
        // the user picks the volume root instead of the asked folder
        android.net.Uri root = android.provider.DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:");
        // The result carries the tree for "primary:", the volume root. The activity answers with
        // "Wrong folder selected" and stores no grant for Download.
        act.onActivityResult(app.dialog.SafHelper.SAF_REQUEST_CODE, android.app.Activity.RESULT_OK, new Intent().setData(root));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Wrong folder selected"));
        assertNull(app.helpers.ActivityGuard.stringPref(act, "saf_key" + app.dialog.SafHelper.pathKey(new File(ext, "Download").getAbsolutePath()), null));
    }

    @Test
    public void renameAsksForGrantThenRenames() throws Exception {
        // The rename first needs a grant. The test confirms the new name, passes the
        // storage-access explanation, gets the tree picker, and returns the Download tree as if
        // the picker had answered. It then confirms the same rename dialog again, this time
        // through the Docs provider.
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        row(act, indexOf(act, "a.txt")).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_rename));
        android.app.Dialog d = dialog();
        EditText name = d.findViewById(R.id.lxfm_cr_fol_text);
        assertEquals("a.txt", name.getText().toString());
        name.setText("z.txt");
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        // no grant yet: the storage-access explanation, then the system folder picker
        android.app.Dialog saf = dialog();
        assertNotSame(d, saf);
        // Nothing is renamed until the grant exists.
        assertTrue(new File(dir, "a.txt").exists());
        button(saf, DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        android.net.Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Download");
        act.onActivityResult(app.dialog.SafHelper.SAF_REQUEST_CODE, android.app.Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals("\u2714 Permission successfully granted.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Robolectric.setupContentProvider(Docs.class, "com.android.externalstorage.documents");
        // The rename dialog was kept open while the grant was asked for, so pressing its positive
        // button again retries with the grant in place.
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertTrue(new File(dir, "z.txt").exists());
        assertFalse(new File(dir, "a.txt").exists());
        assertTrue(names(act).contains("z.txt"));
        assertFalse(d.isShowing());
    }

    @Test
    public void newFolderFromMenu() throws Exception {
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_cnew));
        android.app.Dialog d = dialog();
        ((EditText) d.findViewById(R.id.lxfm_cr_fol_text)).setText("new_one");
        // A new name creates the folder and adds it to the list without a full relisting being
        // required by the test.
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertTrue(new File(dir, "new_one").isDirectory());
        assertTrue(names(act).contains("new_one"));
        // an existing name keeps the dialog open with an alert
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_cnew));
        d = dialog();
        ((EditText) d.findViewById(R.id.lxfm_cr_fol_text)).setText("b_folder");
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an existing name the rename dialog stays showing, and a separate dialog reports
        // "Subfolder creation failed".
        assertTrue(d.isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Subfolder creation failed"));
    }

    @Test
    public void newFolderKeepsTheMarkOnTheFolderCameFrom() throws Exception {
        FileqwertFolderActivityQw act = open(new File(dir, "a_folder").getAbsolutePath());
        act.onBackPressed();
        settle(act);
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_cnew));
        android.app.Dialog d = dialog();
        ((EditText) d.findViewById(R.id.lxfm_cr_fol_text)).setText("new_one");
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        // new_one is placed after the existing folders and before the files, not first by age. The
        // selected index still names a_folder, the folder returned from.
        assertEquals("b_folder,a_folder,new_one,c.txt,a.txt,", names(act));
        assertEquals("a_folder", ((FileItem) act.adapter.items.get(act.adapter.selectedIndex)).title);
    }

    @Test
    public void sortByNameAndLargest() throws Exception {
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_sort));
        // The options item only opens the sort popup. The test inflates the same menu into its own
        // PopupMenu and drives FileSortMenuListener directly. Item 1 sorts by name and stores 1
        // under "file_order_key"; item 2 puts the 30-byte a.txt before the 10-byte c.txt.
        android.widget.PopupMenu popup = new android.widget.PopupMenu(act, act.recyclerView);
        popup.inflate(R.menu.fileqwert_sort_activity_qw);
        sortmenu.FileSortMenuListener tracker = new sortmenu.FileSortMenuListener(act, act.getCurrentPath(), popup.getMenu());
        tracker.onMenuItemClick(popup.getMenu().getItem(1));
        settle(act);
        assertEquals("a_folder,b_folder,a.txt,c.txt,", names(act));
        assertEquals(1, app.helpers.ActivityGuard.intPref(act, "file_order_key", -1));
        tracker.onMenuItemClick(popup.getMenu().getItem(2));
        settle(act);
        assertEquals("a.txt,c.txt,", names(act).substring(names(act).indexOf("a.txt")));
    }

    @Test
    public void copyPasteAsksReplaceKeepSkip() throws Exception {
        File dst = new File(ext, "Download/Dst");
        // No saved choice is set (setUp left -1), so the paste asks. Choosing keep writes the copy
        // as "a (1).txt" with 30 bytes, leaves the 1-byte a.txt and the source untouched, hides
        // the copy/paste container and sets savedCopyMove to 1.
        write(new File(dst, "a.txt"), 1, System.currentTimeMillis());
        FileqwertFolderActivityQw act = open(dir.getAbsolutePath());
        row(act, indexOf(act, "a.txt")).itemView.performLongClick();
        assertTrue(action(act, R.id.lxfm_fol_act_ctx_copy));
        assertEquals(View.VISIBLE, act.pasteButton.getVisibility());
        FileListOps.openFolder(act.adapter, dst.getAbsolutePath(), dir.getAbsolutePath());
        settle(act);
        act.cp_click(act.pasteButton);
        AlertDialog ask = (AlertDialog) dialog();
        ask.findViewById(R.id.lxfm_fol_act_cm_keep).performClick();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(act, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(30, new File(dst, "a (1).txt").length());
        assertEquals(1, new File(dst, "a.txt").length());
        assertTrue(new File(dir, "a.txt").exists());
        assertEquals(View.GONE, act.cpContainer.getVisibility());
        assertTrue(names(act).contains("a (1).txt"));
        assertEquals(1, FileqwertFolderActivityQw.savedCopyMove); // remembered as the settings do
    }
}
