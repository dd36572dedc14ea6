package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** The first commit's name for AlertDialog.Builder; setView keeps this type for chained calls. */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    /** The first commit's builder settings written as fields (params.cancelable, params.message); create() applies them. */
    public final Params params = new Params();

    public static final class Params {
        public boolean cancelable = true;
        public CharSequence message;
    }

    @Override
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertDialog create() {
        super.setCancelable(params.cancelable);
        if (params.message != null) {
            super.setMessage(params.message);
        }
        return super.create();
    }
}
