/*
 * One listener class serves two animations: kind decides how target is cast and which layout value
 * each animated integer is written to, and every frame ends with requestLayout so the new size is
 * measured again. Kinds other than 2 and 3 fall through and do nothing.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies an animated size (kind 2: the bottom margin of the browser's bottom bar; kind 3: the width of the fast-scroll thumb of app.dialog.FastScrollHandler).
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2: {
                // The browser's bottom bar slides by its bottom margin.
                View navView = (View) target;
                ((ViewGroup.MarginLayoutParams) navView.getLayoutParams()).bottomMargin = (int) animation.getAnimatedValue();
                navView.requestLayout();
                break;
            }
            case 3: {
                // target must be a FastScrollHandler here; a plain View target, as kind 2 uses,
                // would throw ClassCastException.
                ViewGroup thumb = ((app.dialog.FastScrollHandler) target).container;
                // The cast unboxes an Integer, so the animator must produce int values
                // (ValueAnimator.ofInt); a float animator would throw ClassCastException on the
                // first frame.
                thumb.getLayoutParams().width = (int) animation.getAnimatedValue();
                thumb.requestLayout();
                break;
            }
        }
    }
}
