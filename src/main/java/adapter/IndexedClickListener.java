/*
 * Maps a click to an action chosen by kind; only kind 9 acts, finishing owner as an Activity.
 */
package adapter;

import android.app.Activity;
import android.view.View;

/**
 * Click handler of a screen's plain buttons (kind 9: the search screen's back button closes it).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public IndexedClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Other kinds ignore the click; for kind 9, owner must be an Activity or the cast throws.
        switch (kind) {
            case 9:
                ((Activity) owner).finish();
                break;
        }
    }
}
