// Stand-in for appcompat internals (ToolbarActionBar menu-item click listener): not served here; reached only from library-role code no job runs.
package app.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final ToolbarActionBar actionBar;

    public ToolbarMenuClickListener(int kind, ToolbarActionBar actionBar) {
        this.kind = kind;
        this.actionBar = actionBar;
    }

    // Forwards the item to the window callback's panel 0.
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return actionBar.windowCallback.onMenuItemSelected(0, item);
    }
}
