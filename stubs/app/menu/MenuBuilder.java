// Stand-in for appcompat internals (MenuBuilder): not served here; reached only from library-role code no job runs.
package app.menu;

public abstract class MenuBuilder implements android.view.Menu {
    public MenuBuilder getRootMenu() {
        return this;
    }

    /**
     * Ignores the flag and calls close(), whereas appcompat passes the flag to each presenter's
     * onCloseMenu.
     */
    public void close(boolean allMenusAreClosing) {
        close();
    }
}
