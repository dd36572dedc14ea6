/*
 * When the view gains focus, posts an ActionRunnable to that view's message queue, so it runs
 * after the current focus change finishes. Losing focus does nothing.
 */
package app.download;

import android.view.View;
import android.widget.EditText;

/**
 * Posts a task to the view once it gains focus.
 */
public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;

    public SelectAllOnFocusListener(EditText etName) {
        editText = etName;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus == true) {
            Runnable task = new ActionRunnable(2, this);
            v.post(task);
        }
    }
}
