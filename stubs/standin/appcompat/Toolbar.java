// Stand-in for appcompat internals (Toolbar): not served here; reached only from library-role code no job runs.
package standin.appcompat;

import android.content.Context;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    // The menu view
    public ActionMenuView menuView;
    // The menu host helper
    public final MenuHostHelper menuHostHelper = new MenuHostHelper();
    // The expanded action view presenter
    public ExpandedActionViewMenuPresenter expandedMenuPresenter;
    // The action menu presenter callback
    public Object actionMenuPresenterCallback;
    // The menu builder callback
    public menu.MenuCallback menuBuilderCallback;

    public Toolbar(Context context) {
        super(context);
    }

    public static final class MenuHostHelper {
        // The menu providers
        public final Object menuProviders = new java.util.concurrent.CopyOnWriteArrayList();
    }
}
