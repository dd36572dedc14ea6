package snackbar;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/** A Snackbar under the first commit's names: make, view (the bar's layout), hasAction, show. */
public class AdmobConfig {
    public final Snackbar bar;
    public final ViewGroup view;
    public boolean hasAction;

    private AdmobConfig(Snackbar bar) {
        this.bar = bar;
        this.view = (ViewGroup) bar.getView();
    }

    public static AdmobConfig make(View parent, CharSequence text, int duration) {
        return new AdmobConfig(Snackbar.make(parent, text, duration));
    }

    public void show() {
        bar.show();
    }

    public void dismiss() {
        bar.dismiss();
    }
}
