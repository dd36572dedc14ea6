package app.adapter;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import standin.appcompat.ActionMenuPresenter;
import standin.appcompat.ActionMenuView;
import standin.appcompat.Toolbar;
import standin.appcompat.ToolbarWidgetWrapper;
import androidx.appcompat.widget.i4_2;

import app.dispatch.DispatchTask;
import app.menu.MenuItemImpl;
import app.view.ViewCompat;
import app.view.ViewCompatImpl;

import java.util.ArrayList;

public final class ToolbarActionBar extends com.bumptech.glide.d_2 {
    public final DispatchTask mainRunnable;
    public boolean visibilityNotified;
    public boolean hidden;
    public boolean menuCreated;
    public final ArrayList menuListeners = new ArrayList();
    public final Window.Callback windowCallback;
    public final androidx.activity.AppRunnable updateRunnable = new androidx.activity.AppRunnable(1, this);
    public final ToolbarWidgetWrapper toolbarWrapper;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, WindowCallbackWrapper callbackWrapper) {
        super(0);
        ToolbarMenuClickListener clickListener = new ToolbarMenuClickListener(0, this);
        toolbar.getClass();
        ToolbarWidgetWrapper wrapper = new ToolbarWidgetWrapper(toolbar, false);
        this.toolbarWrapper = wrapper;
        callbackWrapper.getClass();
        this.windowCallback = callbackWrapper;
        wrapper.k = callbackWrapper;
        toolbar.setOnMenuItemClickListener(clickListener);
        if (!wrapper.g) {
            wrapper.h = title;
            if ((wrapper.b & 8) != 0) {
                toolbar.setTitle(title);
                if (wrapper.g) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
        this.mainRunnable = new DispatchTask(4, this);
    }

    @Override
    public final Context E() {
        return this.toolbarWrapper.a();
    }

    @Override
    public final boolean R(KeyEvent keyEvent) {
        // The overflow is shown on key release. The event is always consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            T();
        }
        return true;
    }

    @Override
    public final boolean G() {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        View view = wrapper.a;
        androidx.activity.AppRunnable runnable = this.updateRunnable;
        view.removeCallbacks(runnable);
        Toolbar toolbar = wrapper.a;
        ViewCompatImpl.postOnAnimation(toolbar, runnable);
        return true;
    }

    @Override
    public final void g0(boolean z) {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        // Clears bit 4 and then sets it, so bit 4 is always on afterwards, whatever the argument.
        // A value of 8 becomes 12.
        wrapper.b((wrapper.b & (-5)) | 4);
    }

    @Override
    public final void m0(String title) {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        wrapper.g = true;
        wrapper.h = title;
        if ((wrapper.b & 8) != 0) {
            Toolbar toolbar = wrapper.a;
            toolbar.setTitle(title);
            if (wrapper.g) {
                ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
            }
        }
    }

    @Override
    public final int A() {
        return this.toolbarWrapper.b;
    }

    @Override
    public final void K() {
    }

    @Override
    public final void L() {
        // Cancels a run still pending from G.
        this.toolbarWrapper.a.removeCallbacks(this.updateRunnable);
    }

    @Override
    public final boolean T() {
        ActionMenuView actionMenuView = this.toolbarWrapper.a.p;
        if (actionMenuView != null) {
            ActionMenuPresenter presenter = actionMenuView.I;
            if (presenter != null && presenter.n()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean r() {
        ActionMenuView actionMenuView = this.toolbarWrapper.a.p;
        if (actionMenuView != null) {
            ActionMenuPresenter presenter = actionMenuView.I;
            if (presenter != null && presenter.d()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean s() {
        // Collapses the expanded action view. It returns true only when there was one.
        i4_2 expandedPresenter = this.toolbarWrapper.a.e0;
        if (expandedPresenter != null && expandedPresenter.q != null) {
            MenuItemImpl expandedItem;
            if (expandedPresenter == null) {
                expandedItem = null;
            } else {
                expandedItem = expandedPresenter.q;
            }
            if (expandedItem != null) {
                expandedItem.collapseActionView();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void n0(CharSequence title) {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        if (!wrapper.g) {
            wrapper.h = title;
            if ((wrapper.b & 8) != 0) {
                Toolbar toolbar = wrapper.a;
                toolbar.setTitle(title);
                if (wrapper.g) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
    }

    @Override
    public final void v(boolean visible) {
        if (visible == this.visibilityNotified) {
            return;
        }
        this.visibilityNotified = visible;
        ArrayList listeners = this.menuListeners;
        if (listeners.size() <= 0) {
            return;
        }
        android.support.v4.media.StringHelpers.consume(listeners.get(0));
        throw null;
    }

    @Override
    public final boolean P(int keyCode, KeyEvent event) {
        Menu menu = ensureMenu();
        if (menu == null) {
            return false;
        }
        menu.setQwertyMode(KeyCharacterMap.load(event != null ? event.getDeviceId() : -1).getKeyboardType() != KeyCharacterMap.NUMERIC);
        return menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public final void f0(boolean z) {
    }

    @Override
    public final void i0(boolean z) {
    }

    /**
     * The menu callbacks are installed once, on the toolbar and on its menu view when that exists.
     * Kind 0 makes the dispatcher route panel-open events back to this action bar.
     */
    public final Menu ensureMenu() {
        boolean created = this.menuCreated;
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        if (!created) {
            PlayerRunnable playerRunnable = new PlayerRunnable(this);
            IntentDispatcher intentDispatcher = new IntentDispatcher(0, this);
            Toolbar toolbar = wrapper.a;
            toolbar.f0 = playerRunnable;
            toolbar.g0_3 = intentDispatcher;
            ActionMenuView actionMenuView = toolbar.p;
            if (actionMenuView != null) {
                actionMenuView.J = playerRunnable;
                actionMenuView.K = intentDispatcher;
            }
            this.menuCreated = true;
        }
        return wrapper.a.getMenu();
    }
}
