/*
 * Keeps the browser's clear button in step with the URL box after each edit; only afterTextChanged
 * does any work.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.gms.internal.CallbackAdapter;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/** URL box watcher of the browser (app class; kind 2): the clear button shows while there is text. */
public final class UrlTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public UrlTextWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // owner must be a CallbackAdapter whose target is the browser activity, or the casts
        // throw.
        WvqwertActivityQw activity = (WvqwertActivityQw) ((CallbackAdapter) owner).target;
        // Text "a" in a hidden box still hides the button, and empty text always hides it.
        boolean show = s.length() > 0 && activity.urlEditText.getVisibility() == View.VISIBLE;
        activity.clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
