/*
 * Builds simple alert dialogs from one shared custom layout that holds a title and a message text
 * view. The delete dialog fills in fixed text and wires Confirm and Cancel to listeners; the
 * message dialog takes text from the caller and offers only Ok. Both methods are static and use no
 * activity instance state.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ads.ClickActionListener;
import ads.DialogDismissListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import adapter.DownloadAdapter;

import brivelin.app.lee.R;

public abstract class DialogUtils extends AppCompatActivity {
    /**
     * Deletion runs only from the Confirm listener, which receives oldPos, item and adapter
     * unchanged.
     */
    public static void showDeleteDialog(int oldPos, MenuItem item, DownloadAdapter adapter) {
        // A null parent is passed because the view becomes the dialog's content through setView.
        View v = LayoutInflater.from(adapter.activity).inflate(R.layout.dlqwert_simple_custom_dia_qw, null);
        TextView titleTv, messageView;
        titleTv = v.findViewById(R.id.fxdl_sc_title);
        messageView = v.findViewById(R.id.fxdl_sc_text);
        titleTv.setText("Delete");
        messageView.setText("Are you sure you want to delete selected item/s?");
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity).setView(v);
        builder.setPositiveButton("Confirm", new ClickActionListener(oldPos, item, adapter));
        // The dismiss listeners are told apart only by the code they receive: 12 for this Cancel
        // button and 11 for the Ok button below.
        builder.setNegativeButton("Cancel", new DialogDismissListener(12));
        builder.create().show();
    }
    public static void showMessageDialog(Context context, String title, String message) {
        View v = LayoutInflater.from(context).inflate(R.layout.dlqwert_simple_custom_dia_qw, null);
        TextView titleTv, messageView;
        titleTv = v.findViewById(R.id.fxdl_sc_title);
        messageView = v.findViewById(R.id.fxdl_sc_text);
        titleTv.setText(title);
        messageView.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(v);
        builder.setPositiveButton("Ok", new DialogDismissListener(11));
        builder.create().show();
    }
}
