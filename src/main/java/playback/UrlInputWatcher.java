/*
 * A single object serves as both the text watcher of the URL input and the click listener of its
 * clear button. Only afterTextChanged and onClick do any work.
 */
package playback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;

/**
 * The home screen's URL input: shows the clear button while the input has text; the button
 * empties the input.
 */
public final class UrlInputWatcher implements TextWatcher, View.OnClickListener {
    public final MainActivity activity;
    public final View urlInput;
    public final View clearButton;

    public UrlInputWatcher(MainActivity activity) {
        this.activity = activity;
        this.urlInput = activity.findViewById(R.id.main_act_url_input);
        this.clearButton = activity.findViewById(R.id.main_act_url_clear);
        ((android.widget.EditText) urlInput).addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        // The button starts hidden; afterTextChanged shows it once the input holds at least one
        // character.
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clearing the text fires afterTextChanged with an empty Editable, which hides the button
     * again.
     */
    @Override
    public void onClick(View v) {
        ((android.widget.EditText) urlInput).setText(null);
    }
}
