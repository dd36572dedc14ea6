// Stand-in for appcompat internals (ActionBar): not served here under this name; reached only from library-role code no job runs.
package standin.appcompat;

public class ActionBar {
    public ActionBar() {
    }

    // No-op defaults for the ActionBar methods that app.adapter.ToolbarActionBar overrides.
    public int getDisplayOptions() {
        return 0;
    }

    /**
     * Gives null here, while appcompat declares getThemedContext abstract.
     */
    public android.content.Context getThemedContext() {
        return null;
    }

    public boolean invalidateOptionsMenu() {
        return false;
    }

    public void onConfigurationChanged() {
    }

    public void onDestroy() {
    }

    public boolean onKeyShortcut(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    public boolean onMenuKeyEvent(android.view.KeyEvent event) {
        return false;
    }

    public boolean openOptionsMenu() {
        return false;
    }

    public void setDefaultDisplayHomeAsUpEnabled(boolean enabled) {
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
    }

    public void setShowHideAnimationEnabled(boolean enabled) {
    }

    public void setTitle(String title) {
    }

    public void setWindowTitle(CharSequence title) {
    }

    public boolean closeOptionsMenu() {
        return false;
    }

    public boolean collapseActionView() {
        return false;
    }

    public void dispatchMenuVisibilityChanged(boolean visible) {
    }
}
