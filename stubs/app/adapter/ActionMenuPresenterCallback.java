// Stand-in for appcompat internals (ToolbarActionBar.ActionMenuPresenterCallback): not served here; reached only from library-role code no job runs.
package app.adapter;

public final class ActionMenuPresenterCallback {
    public final ToolbarActionBar actionBar;

    public ActionMenuPresenterCallback(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }
}
