package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.concurrent.AppUtils;
import views.ViewHelper;
import views.ViewTracker;

import java.util.WeakHashMap;

// Kinds 0 and 1 show the context view; any other kind hides it and dismisses its popup.
public final class TransitionEndAction extends AppUtils {
    /**
     * Kind 0 holds a ContextViewShowTask, kind 1 a WindowDelegate and any other kind a
     * ContextViewHideTask.
     */
    public final Object view;
    public final int kind;

    public TransitionEndAction(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onStart() {
        int i = kind;
        Object target = view;
        switch (i) {
            case 0:
                ((ContextViewShowTask) target).delegate.contextView.setVisibility(0);
                return;
            case 1:
                WindowDelegate l0Var = (WindowDelegate) target;
                l0Var.contextView.setVisibility(0);
                // The parent is refreshed only when it is a View.
                if (l0Var.contextView.getParent() instanceof View) {
                    View view2 = (View) l0Var.contextView.getParent();
                    WeakHashMap weakHashMap = ViewTracker.trackedViews;
                    ViewHelper.refresh(view2);
                }
                return;
            // Hiding changes nothing when the animation starts; all its work happens at the end.
            default:
                return;
        }
    }

    @Override
    public final void onEnd() {
        int i = kind;
        Object target = view;
        switch (i) {
            case 0:
                ContextViewShowTask t_2Var = (ContextViewShowTask) target;
                // Alpha is forced to 1 so the shown view ends fully opaque whatever the animation
                // left.
                t_2Var.delegate.contextView.setAlpha(1.0f);
                WindowDelegate l0Var = t_2Var.delegate;
                l0Var.contextAnimator.setListener(null);
                l0Var.contextAnimator = null;
                return;
            case 1:
                WindowDelegate l0Var2 = (WindowDelegate) target;
                l0Var2.contextView.setAlpha(1.0f);
                l0Var2.contextAnimator.setListener(null);
                l0Var2.contextAnimator = null;
                return;
            default:
                ContextViewHideTask x_2Var = (ContextViewHideTask) target;
                x_2Var.delegate.contextView.setVisibility(8);
                WindowDelegate l0Var3 = x_2Var.delegate;
                PopupWindow popupWindow = l0Var3.popupWindow;
                // When a popup is present it is dismissed instead of refreshing the parent, never
                // both.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (l0Var3.contextView.getParent() instanceof View) {
                    View view = (View) l0Var3.contextView.getParent();
                    WeakHashMap weakHashMap = ViewTracker.trackedViews;
                    ViewHelper.refresh(view);
                }
                WindowDelegate l0Var4 = x_2Var.delegate;
                l0Var4.contextView.killMode();
                l0Var4.contextAnimator.setListener(null);
                l0Var4.contextAnimator = null;
                // The decor group is refreshed last, after the context view and animator are
                // reset.
                ViewGroup viewGroup = l0Var4.decorGroup;
                WeakHashMap weakHashMap2 = ViewTracker.trackedViews;
                ViewHelper.refresh(viewGroup);
                return;
        }
    }
}
