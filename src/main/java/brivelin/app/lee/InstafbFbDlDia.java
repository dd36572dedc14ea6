/*
 * Shows a small screen where the user pastes a video link and sends it on to WvqwertActivityQw.
 * The text field takes no keyboard input: copy_link_tap fills it from the clipboard and
 * copy_link_reset empties it. copy_link_go checks that the app configuration is loaded and that
 * the link is non-empty, then launches the browser activity and closes. copy_link_confirm also
 * stops InstafbClipboardServiceQw, ending its notification service.
 */
package brivelin.app.lee;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.helpers.ActivityGuard;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import app.config.AdConfig;

public class InstafbFbDlDia extends AppCompatActivity {

    public EditText linkInput;
    public ImageButton clearButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO); /* disable night mode */
        setContentView(R.layout.instafb_download_dia);
        /* initializes the variables */
        clearButton = this.findViewById(R.id.copy_link_reset);
        linkInput = this.findViewById(R.id.copy_link_edit);
        // TYPE_NULL keeps the soft keyboard from opening, so text only arrives through the
        // clipboard paste in copy_link_tap.
        linkInput.setInputType(InputType.TYPE_NULL);
        linkInput.requestFocus();
    }

    public void copy_link_go(View view) {
        // Without AdConfig.initData the download cannot go ahead, so the user is sent back to the
        // home screen to re-initialize instead.
        if(AdConfig.initData == null) {
            ActivityGuard.showCustomDialog(this, "Error", "Please go to the main home page of the app and re-initialize the app.");
            return;
        }

        String linkVal = linkInput.getText().toString();

        // The emptiness check is made on the raw, untrimmed text.
        if(linkVal.equals("")) {
            ActivityGuard.showCustomDialog(this, "Message", "No video URL given to download");
            return;
        }

        Intent intent = new Intent(this, WvqwertActivityQw.class);
        intent.putExtra("intent_uri_str", linkVal);
        // These are the same extras MainActivity.browse_fb sends, telling the browser activity
        // that a link to download came with the intent.
        intent.putExtra("intent_fb_dl", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        this.finish();
    }

    public void copy_link_tap(View view) {
        EditText input = (EditText) view;
        // Pasting happens only into an empty field, so a tap never overwrites a link that is
        // already there.
        if (input.getText().toString().trim().equals("")) {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                // Only the first clip item is used; if it has no text, its URI's string form is
                // tried instead, and a null or blank result leaves the field untouched.
                ClipData.Item item = clip.getItemAt(0);
                CharSequence copy = item.getText();
                if (copy == null) {
                    Uri uri = item.getUri();
                    if (uri != null)
                        copy = uri.toString();
                }
                if (copy != null && !copy.toString().trim().equals("")) {
                    input.setText(copy);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void copy_link_reset(View view) {
        linkInput.setText(null);
        // view is the clear button itself, which hides once the field has been emptied.
        view.setVisibility(View.GONE);
    }

    public void copy_link_confirm(View view) {
        stopService(new Intent(this, InstafbClipboardServiceQw.class));
        this.finish();
    }

    public void copy_link_cancel(View view) {
        this.finish();
    }
}
