/*
 * An edit text that, while a listener is attached, closes the address bar via the host
 * WvqwertActivityQw when the back key is released, before the input method handles it.
 */
package brivelin.app.lee.wvqwert;

import app.ui.ActionMenuCallback;
import app.webview.KeyImeListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public KeyImeListener keyImeListener;

    public CustomEditText(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void setOnKeyImeListener(KeyImeListener listener) {

        keyImeListener = listener;
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (keyImeListener != null) {

            // The listener must be an ActionMenuCallback whose host is a WvqwertActivityQw, or
            // these casts throw ClassCastException.
            ActionMenuCallback callback = (ActionMenuCallback) keyImeListener;

            // close the open input when the back key is released
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && ((WvqwertActivityQw) callback.host).isAddressBarVisible()) {

                ((WvqwertActivityQw) callback.host).restoreToolbar(null, null);
            }
        }
        // The key always goes on to the default handling, so back keeps its normal effect after
        // the toolbar is restored.
        return super.onKeyPreIme(keyCode, event);
    }
}
