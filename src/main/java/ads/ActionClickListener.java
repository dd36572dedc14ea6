/*
 * Dispatches one of three click behaviours chosen by `kind`, reading its three stored objects
 * through casts that only fit the matching kind. Kind 0 closes a dialog and passes a JSON object
 * to a web view. Kind 1 makes a group of checkboxes act like radio buttons. Any other kind closes
 * a dialog and opens a folder. The constructor only stores its arguments, so the caller must pair
 * each kind with the right payload, target and callback types, or the casts in onClick fail.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import listing.FileListOps;

import java.io.File;

import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;
  public final KeyEvent.Callback callback;
  public final Object payload;

  public ActionClickListener(Object payload, Object target, KeyEvent.Callback callback, int kind) {
    this.kind = kind;
    this.payload = payload;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    // The casts in each branch assume the constructor arguments matched this kind; a mismatch
    // throws ClassCastException on the click, not when the listener is built.
    switch (kind) {
      case 0: {
        var dialog = (androidx.appcompat.app.AlertDialog) payload;
        dialog.dismiss();
        var act = (Activity) callback;
        var json = (JSONObject) target;
        // Dismissing first closes the dialog before the JSON is sent under the "dl_btn2" key with
        // the activity taken from the callback slot.
        DownloadFragment.sendDataToWebView(act, "dl_btn2", json);
        return;
      }
      case 1: {
        CheckBox[] cbs = (CheckBox[]) payload;
        CheckBox cb = (CheckBox) callback;
        cb.isChecked();
        int selId;
        // The clicked view's id maps to an index into the checkbox array: replace is 0, keep is 1,
        // none is 2, and any other id is -1.
        switch (view.getId()) {
          case R.id.lxfm_fol_act_cm_replace:
            selId = 0;
            break;
          case R.id.lxfm_fol_act_cm_none:
            selId = 2;
            break;
          case R.id.lxfm_fol_act_cm_keep:
            selId = 1;
            break;
          default:
            selId = -1;
        }
        var len = cbs.length;
        // Every box except the one at selId is unchecked; with selId -1 all of them are cleared,
        // and an array shorter than the index still has all its boxes cleared.
        for (var i = 0; i < len; i++) {
          if (selId != i) {
            cbs[i].setChecked(false);
          }
        }
        return;
      }
      default: {
        var dialog = (androidx.appcompat.app.AlertDialog) payload;
        dialog.dismiss();
        var file = (File) target;
        var path = file.getAbsolutePath();
        var act = (FileqwertFolderActivityQw) callback;
        // With viewState set, the folder opens in a new activity that receives it through the
        // "dir_path" extra; otherwise the current adapter is pointed at the folder in place, with
        // the current path passed along.
        if (act.viewState != null) {
          var intent = new Intent(act, FileqwertFolderActivityQw.class);
          intent.putExtra("dir_path", path);
          act.startActivity(intent);
        } else {
          FileListOps.openFolder(act.adapter, path, act.getCurrentPath());
        }
        return;
      }
    }
  }
}
