/*
 * Callback for a context-view animation, where `kind` fixes the target's class: 0 is a show task,
 * 1 is a window delegate and any other value is a hide task. `onStart` makes the view visible for
 * kinds 0 and 1. `onEnd` resets alpha to 1, or for the hide kind, hides the view, dismisses the
 * popup or refreshes insets, and ends the mode. Every kind then detaches itself from the
 * delegate's animator and clears that reference.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.concurrent.AppUtils;
import androidx.core.view.ViewCompat;

// Kinds 0 and 1 show the context view; any other kind hides it and dismisses its popup.
public final class TransitionEndAction extends AppUtils {
    /**
     * It is cast in both callbacks according to `kind`, so the two must be given together at
     * construction.
     */
    public final Object target;
    public final int kind;

    public TransitionEndAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStart() {
        switch (kind) {
            case 0:
                ((ContextViewShowTask) target).delegate.contextView.setVisibility(View.VISIBLE);
                return;
            case 1:
                WindowDelegate delegate = (WindowDelegate) target;
                delegate.contextView.setVisibility(View.VISIBLE);
                // Insets are requested on the parent only when the parent is a View.
                if (delegate.contextView.getParent() instanceof View) {
                    View parent = (View) delegate.contextView.getParent();
                    ViewCompat.requestApplyInsets(parent);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEnd() {
        switch (kind) {
            case 0:
                ContextViewShowTask showTask = (ContextViewShowTask) target;
                showTask.delegate.contextView.setAlpha(1.0f);
                WindowDelegate delegate = showTask.delegate;
                // The listener is removed before the reference is dropped, so the animator no
                // longer calls back into this action.
                delegate.contextAnimator.setListener(null);
                delegate.contextAnimator = null;
                return;
            case 1:
                WindowDelegate windowDelegate = (WindowDelegate) target;
                windowDelegate.contextView.setAlpha(1.0f);
                windowDelegate.contextAnimator.setListener(null);
                windowDelegate.contextAnimator = null;
                return;
            default:
                ContextViewHideTask hideTask = (ContextViewHideTask) target;
                hideTask.delegate.contextView.setVisibility(View.GONE);
                WindowDelegate hideDelegate = hideTask.delegate;
                PopupWindow popupWindow = hideDelegate.popupWindow;
                // With a popup, dismissing it is enough. Otherwise the parent, if it is a View, is
                // asked to reapply insets.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (hideDelegate.contextView.getParent() instanceof View) {
                    View parent = (View) hideDelegate.contextView.getParent();
                    ViewCompat.requestApplyInsets(parent);
                }
                hideDelegate.contextView.killMode();
                hideDelegate.contextAnimator.setListener(null);
                hideDelegate.contextAnimator = null;
                // The decor group's insets are requested last, after the mode has ended and the
                // animator has been released.
                ViewGroup viewGroup = hideDelegate.decorGroup;
                ViewCompat.requestApplyInsets(viewGroup);
                return;
        }
    }
}
