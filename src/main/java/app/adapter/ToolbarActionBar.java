/*
 * Presents a Toolbar as an action bar by routing title, display-option and overflow-menu calls
 * through a ToolbarWidgetWrapper. The window callback is stored on both this object and the
 * wrapper, so menu events from the toolbar reach the same callback. Menu callbacks are installed
 * lazily by ensureMenu, using an IntentDispatcher of kind 0 whose notifyPanelOpened reads this
 * class's toolbar and window callback. Invalidation is deferred to the next animation frame
 * through updateRunnable, which onDestroy cancels.
 */
package app.adapter;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import standin.appcompat.ActionBar;
import standin.appcompat.ActionMenuPresenter;
import standin.appcompat.ActionMenuView;
import standin.appcompat.Toolbar;
import standin.appcompat.ToolbarWidgetWrapper;
import standin.appcompat.ExpandedActionViewMenuPresenter;

import app.dispatch.DispatchTask;
import app.menu.MenuItemImpl;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class ToolbarActionBar extends ActionBar {
    public final DispatchTask mainRunnable;
    /**
     * Last value passed to dispatchMenuVisibilityChanged. It starts false, so an initial false
     * call does nothing.
     */
    public boolean visibilityNotified;
    public boolean hidden;
    /**
     * Set by ensureMenu so the menu callbacks are installed only once.
     */
    public boolean menuCreated;
    public final ArrayList menuListeners = new ArrayList();
    public final Window.Callback windowCallback;
    /**
     * The same instance is posted and removed, so removeCallbacks can find any pending run.
     */
    public final androidx.activity.AppRunnable updateRunnable = new androidx.activity.AppRunnable(1, this);
    public final ToolbarWidgetWrapper toolbarWrapper;

    /**
     * Wraps the toolbar, routes its item clicks through a ToolbarMenuClickListener, and applies
     * the initial title unless the wrapper already holds one that was set explicitly.
     */
    public ToolbarActionBar(Toolbar toolbar, CharSequence title, WindowCallbackWrapper callbackWrapper) {
        ToolbarMenuClickListener clickListener = new ToolbarMenuClickListener(0, this);
        toolbar.getClass();
        ToolbarWidgetWrapper wrapper = new ToolbarWidgetWrapper(toolbar, false);
        this.toolbarWrapper = wrapper;
        callbackWrapper.getClass();
        this.windowCallback = callbackWrapper;
        wrapper.windowCallback = callbackWrapper;
        toolbar.setOnMenuItemClickListener(clickListener);
        if (!wrapper.titleSet) {
            wrapper.title = title;
            // Only when the display option bit with value 8 is set does the title reach the
            // toolbar view; otherwise it is just stored.
            if ((wrapper.displayOptions & 8) != 0) {
                toolbar.setTitle(title);
                if (wrapper.titleSet) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
        this.mainRunnable = new DispatchTask(4, this);
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.getContext();
    }

    @Override
    public final boolean onMenuKeyEvent(KeyEvent keyEvent) {
        // The overflow is shown on key release. The event is always consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            openOptionsMenu();
        }
        return true;
    }

    @Override
    public final boolean invalidateOptionsMenu() {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        View view = wrapper.toolbar;
        androidx.activity.AppRunnable runnable = this.updateRunnable;
        // Removing before posting means repeated calls within one frame leave a single pending
        // run. Always returns true.
        view.removeCallbacks(runnable);
        Toolbar toolbar = wrapper.toolbar;
        ViewCompat.postOnAnimation(toolbar, runnable);
        return true;
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean z) {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        // Other bits are kept, and the bit with value 4 ends up set.
        wrapper.setDisplayOptions((wrapper.displayOptions & (-5)) | 4);
    }

    @Override
    public final void setTitle(String title) {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        // Marking the title as explicitly set makes later setWindowTitle calls leave it alone.
        wrapper.titleSet = true;
        wrapper.title = title;
        if ((wrapper.displayOptions & 8) != 0) {
            Toolbar toolbar = wrapper.toolbar;
            toolbar.setTitle(title);
            if (wrapper.titleSet) {
                ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
            }
        }
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }

    @Override
    public final void onConfigurationChanged() {
    }

    @Override
    public final void onDestroy() {
        // Cancels a run still pending from invalidateOptionsMenu.
        this.toolbarWrapper.toolbar.removeCallbacks(this.updateRunnable);
    }

    @Override
    public final boolean openOptionsMenu() {
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.menuView;
        if (actionMenuView != null) {
            ActionMenuPresenter presenter = actionMenuView.presenter;
            if (presenter != null && presenter.showOverflowMenu()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean closeOptionsMenu() {
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.menuView;
        if (actionMenuView != null) {
            ActionMenuPresenter presenter = actionMenuView.presenter;
            if (presenter != null && presenter.hideOverflowMenu()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean collapseActionView() {
        // Returns true only when an item is expanded, after collapsing it.
        ExpandedActionViewMenuPresenter expandedPresenter = this.toolbarWrapper.toolbar.expandedMenuPresenter;
        if (expandedPresenter != null && expandedPresenter.currentExpandedItem != null) {
            MenuItemImpl expandedItem;
            if (expandedPresenter == null) {
                expandedItem = null;
            } else {
                expandedItem = expandedPresenter.currentExpandedItem;
            }
            if (expandedItem != null) {
                expandedItem.collapseActionView();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setWindowTitle(CharSequence title) {
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        // Window titles apply only until setTitle has marked the title as explicitly set.
        if (!wrapper.titleSet) {
            wrapper.title = title;
            if ((wrapper.displayOptions & 8) != 0) {
                Toolbar toolbar = wrapper.toolbar;
                toolbar.setTitle(title);
                if (wrapper.titleSet) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
    }

    @Override
    public final void dispatchMenuVisibilityChanged(boolean visible) {
        // Repeated calls with the same visibility return early, so listeners are reached only on a
        // change.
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
    public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
        Menu menu = ensureMenu();
        if (menu == null) {
            return false;
        }
        // Qwerty mode is on unless the keyboard is numeric. A null event uses device id -1, which
        // KeyCharacterMap defines as the virtual keyboard.
        menu.setQwertyMode(KeyCharacterMap.load(event != null ? event.getDeviceId() : -1).getKeyboardType() != KeyCharacterMap.NUMERIC);
        return menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public final void setDefaultDisplayHomeAsUpEnabled(boolean z) {
    }

    @Override
    public final void setShowHideAnimationEnabled(boolean z) {
    }

    /**
     * On the first call, installs the presenter callback and a kind-0 IntentDispatcher as the menu
     * callbacks, then returns the toolbar's menu on every call.
     */
    public final Menu ensureMenu() {
        boolean created = this.menuCreated;
        ToolbarWidgetWrapper wrapper = this.toolbarWrapper;
        if (!created) {
            ActionMenuPresenterCallback playerRunnable = new ActionMenuPresenterCallback(this);
            IntentDispatcher intentDispatcher = new IntentDispatcher(0, this);
            Toolbar toolbar = wrapper.toolbar;
            toolbar.actionMenuPresenterCallback = playerRunnable;
            toolbar.menuBuilderCallback = intentDispatcher;
            ActionMenuView actionMenuView = toolbar.menuView;
            // Only a menu view that already exists gets the callbacks here; the toolbar itself
            // always stores them.
            if (actionMenuView != null) {
                actionMenuView.actionMenuPresenterCallback = playerRunnable;
                actionMenuView.menuBuilderCallback = intentDispatcher;
            }
            this.menuCreated = true;
        }
        return wrapper.toolbar.getMenu();
    }
}
