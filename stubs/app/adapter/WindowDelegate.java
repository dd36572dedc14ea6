// Stand-in for appcompat internals (AppCompatDelegateImpl action-mode fields): not served here; reached only from library-role code no job runs.
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class WindowDelegate {
    public ContextView contextView;
    public Animator contextAnimator;
    public PopupWindow popupWindow;
    public ViewGroup decorGroup;

    // ActionBarContextView
    public static class ContextView extends View {
        public ContextView(Context context) {
            super(context);
        }

        public void killMode() {
        }
    }

    // ViewPropertyAnimatorCompat
    public static class Animator {
        public void setListener(Object listener) {
        }
    }
}
