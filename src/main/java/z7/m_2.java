package z7;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A Snackbar under the first commit's names: f = make (duration -1 = short), g = show. */
public final class m_2 {
    public final Snackbar snackbar;

    private m_2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static m_2 f(View view, String text, int duration) {
        return new m_2(Snackbar.make(view, text, duration));
    }

    public void g() {
        snackbar.show();
    }
}
