/*
 * One callback serves several roles, and each method casts the untyped host to the type that role
 * needs. For billing results the host is a MainActivity, for the file list's contextual action
 * mode it is a FileListAdapter, and for setting a button image it is a FloatingActionButton; inset
 * handling never reads it. The action-mode methods use the adapter's highlightedIndices together
 * with each FileItem's listIndex. They send menu clicks to the select-all, copy, move, rename,
 * share, info and delete flows, and they clear the selection when the mode ends.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.helpers.ActivityGuard;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import app.fileops.SelectionTransfer;

import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import com.google.android.material.internal.ViewUtils;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

import android.view.Menu;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.network.ChunkResult;

import com.android.billingclient.api.PurchasesUpdatedListener;
import app.concurrent.AppUtils;

import app.dialog.FolderDialogs;
import app.dialog.FileListAdapter;
import app.dialog.FileItem;
import app.dialog.DialogShowListener;

import app.jobs.TaskRunner;

import ads.DialogDismissListener;

import app.webview.KeyImeListener;

public final class ActionMenuCallback implements PurchasesUpdatedListener, ActionMode.Callback, KeyImeListener, ViewUtils.OnApplyWindowInsetsListener
{
    /**
     * Typed only as Object, so a method whose cast does not match the actual host throws
     * ClassCastException.
     */
    public Object host;

    public ActionMenuCallback(Object host) {
        this.host = host;
    }

    /**
     * Leaves host null, so only the inset handler, which never reads host, works on an instance
     * built this way. The fade starts at 0.1 and ends at 0.6 of the swipe distance, and only
     * start-to-end swipes count.
     */
    public ActionMenuCallback(SwipeDismissBehavior behavior) {
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode that the menu was not changed, so the menu is
        // inflated only once, in onCreateActionMode.
        return false;
    }

    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        // Any dialog left open by the purchase flow is dismissed and cleared before a result
        // dialog is shown.
        if (((MainActivity) this.host).alertDialog != null) {
            ((MainActivity) this.host).alertDialog.dismiss();
            ((MainActivity) this.host).alertDialog = null;
        }
        int responseCode = result.getResponseCode();
        int isSuccessfulResult;
        // Only response code 0 or 7 with a non-null purchase list counts as success. Any other
        // code, or a null list, shows that code in an error dialog.
        if ((responseCode == 0 || responseCode == 7) && purchases != null) {
            isSuccessfulResult = 1;
        } else {
            isSuccessfulResult = 0;
        }
        if (isSuccessfulResult != 0) {
            // Each purchase is handed to ChunkResult.handlePurchase with the activity's billing
            // client before the preference is stored and the success dialog is shown.
            for (Purchase purchase : (List<Purchase>) purchases) {
                ChunkResult.handlePurchase(purchase, ((MainActivity) this.host).billingClient);
            }
            ActivityGuard.stringPref((MainActivity)this.host, "sp_ads_remove", "ph_ads_removed_ok");
            ActivityGuard.showCustomDialog((MainActivity)this.host, "Purchase Successful", "Please restart the app to enjoy a seamless ads-free experiance :)");
        } else {
            ActivityGuard.showCustomDialog((MainActivity)this.host, "Purchase Error", "Error Code: " + responseCode);
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.fileqwert_context_qw, menu);
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The nested ifs test delete, info and share first, and the switch handles only the
        // remaining ids. Any unknown id returns false, so the click is not consumed.
        if(itemId != R.id.lxfm_fol_act_delete_menu) {
            if(itemId != R.id.lxfm_fol_act_info_menu) {
                if(itemId != R.id.lxfm_fol_act_share_menu) {
                    switch(itemId) {
                        case R.id.lxfm_fol_act_ctx_all : {
                            // Returns false and changes nothing when every item is already
                            // highlighted, that is, when the size of highlightedIndices equals
                            // itemCount.
                            if(((FileListAdapter)this.host).highlightedIndices.size() == ((FileListAdapter)this.host).itemCount) {
                                return false;
                            }
                            com.bumptech.glide.AppHelpers.selectAll(((FileListAdapter)this.host));
                            return true;
                        }
                        case R.id.lxfm_fol_act_ctx_copy : {
                            // The boolean picks the operation: false copies the selection and true
                            // moves it.
                            SelectionTransfer.copyOrMoveSelection(((FileListAdapter)this.host), false);
                            return true;
                        }
                        case R.id.lxfm_fol_act_ctx_move : {
                            SelectionTransfer.copyOrMoveSelection(((FileListAdapter)this.host), true);
                            return true;
                        }
                        case R.id.lxfm_fol_act_ctx_rename : {
                            if(((FileListAdapter)this.host).highlightedIndices.size() > 0) {
                                // Rename acts only on the first highlighted index. It proceeds
                                // only if that item's listIndex still equals its position;
                                // onDestroyActionMode resets this selection marker to -1.
                                int index = (Integer)((FileListAdapter)this.host).highlightedIndices.get(0);
                                FileItem fileItem = (FileItem)((FileListAdapter)this.host).items.get(index);
                                if(fileItem.listIndex == index) {
                                    FileqwertFolderActivityQw activity = ((FileListAdapter)this.host).activity;
                                    FolderDialogs.showCreateOrRenameDialog(activity, null, activity.getCurrentPath(), fileItem);
                                }
                            }
                            return true;
                        }
                        default : {
                            return false;
                        }
                    }
                }
                // Share uses the same first-highlighted-item check, and the MIME type comes from
                // the item's title.
                if(((FileListAdapter)this.host).highlightedIndices.size() > 0) {
                    int index = (Integer)((FileListAdapter)this.host).highlightedIndices.get(0);
                    FileItem fileItem = (FileItem)((FileListAdapter)this.host).items.get(index);
                    if(fileItem.listIndex == index) {
                        AppUtils.shareOrOpenFile(((FileListAdapter)this.host).activity, fileItem.file, true, null, AppUtils.getMimeType(fileItem.title));
                    }
                }
                return true;
            }
            if(((FileListAdapter)this.host).highlightedIndices.size() > 0) {
                int index = (Integer)((FileListAdapter)this.host).highlightedIndices.get(0);
                FileItem fileItem = (FileItem)((FileListAdapter)this.host).items.get(index);
                if(fileItem.listIndex == index) {
                    FileListAdapter adapter = (FileListAdapter)this.host;
                    // For example, a folder titled Music gives File=Music and then Folder=Music,
                    // while a file named song.mp3 keeps File=song.mp3.
                    String header = String.format("File=%s", fileItem.title);
                    String mimeType = AppUtils.getMimeType(fileItem.title);
                    // Folders and media files are described on a background thread
                    boolean runInBackground;
                    if(fileItem.isFolder) {
                        header = header.replaceFirst("File", "Folder");
                        runInBackground = true;
                    }
                    else {
                        // A file goes to the background only if its MIME type is known and starts
                        // with audio or video. For example, an audio type sends song.mp3 to the
                        // background, while a null type or a text type is described inline.
                        runInBackground = mimeType != null && (mimeType.startsWith("audio") || mimeType.startsWith("video"));
                    }
                    if(runInBackground) {
                        // The progress bar is shown before the TaskRunner is queued, so something
                        // is visible while the description is built off the UI thread.
                        adapter.activity.progressBar.setVisibility(View.VISIBLE);
                        AppUtils.getOrCreateExecutor().execute(new TaskRunner(header, adapter, fileItem, 20, 0));
                    }
                    else {
                        // Inline path: the description is built right away and shown in an info
                        // dialog.
                        AppUtils.showInfoDialog(adapter.activity, AppUtils.buildFileDescription(header, adapter, fileItem));
                    }
                }
            }
            return true;
        }
        FileListAdapter fileListAdapter = (FileListAdapter)this.host;
        FileqwertFolderActivityQw activity = fileListAdapter.activity;
        // The dialog only asks for confirmation and deletes nothing itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("DELETE");
        builder.setMessage("Selected item/s will be deleted.");
        builder.setNegativeButton("Cancel", new DialogDismissListener(14));
        // Confirm gets no click listener here. The dialog, activity and adapter go to
        // DialogShowListener, which runs once the dialog is shown.
        builder.setPositiveButton("Confirm", null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(dialog, activity, fileListAdapter));
        dialog.show();
        return true;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // The padding is added on top of the values already in padding, and the bottom inset
        // always goes to the bottom.
        padding.bottom += insets.getSystemWindowInsetBottom();
        boolean isLayoutRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        // In LTR the left inset goes to start and the right inset to end; in RTL they swap. For
        // example, with left=10 and right=20, LTR adds 10 to start and 20 to end, and RTL adds 20
        // to start and 10 to end.
        int startInset = isLayoutRtl ? right : left;
        padding.start += startInset;
        if (!isLayoutRtl) {
            // Reuses left to hold the inset for the end side: in LTR that is the right inset, and
            // in RTL the left value is kept.
            left = right;
        }
        padding.end += left;
        // Relative padding puts start and end on the correct physical sides for the layout
        // direction.
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }

    public final void setFabDrawable(Drawable drawable) {
        // A null drawable is ignored, and the button keeps its current image.
        if (drawable != null) {
            ((FloatingActionButton)this.host).setImageDrawable(drawable);
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        FileListAdapter fileListAdapter = (FileListAdapter)this.host;
        // Every highlighted row is unmarked by setting listIndex to -1, and only rows that were
        // still marked are redrawn.
        for (Integer index : (ArrayList<Integer>) fileListAdapter.highlightedIndices) {
            int intValue = index;
            FileItem fileItem = (FileItem)fileListAdapter.items.get(intValue);
            if (fileItem.listIndex != -1) {
                fileItem.listIndex = -1;
                fileListAdapter.notifyItemChanged(intValue);
            }
        }
        // Cleared only after the loop, because the loop iterates over this list.
        fileListAdapter.highlightedIndices.clear();
        // cpContainer is hidden only when filteredItems is null.
        if (fileListAdapter.filteredItems == null) {
            fileListAdapter.activity.cpContainer.setVisibility(View.GONE);
        }
        // Drops the adapter's reference to the action mode that has ended.
        fileListAdapter.actionMode = null;
    }
}
