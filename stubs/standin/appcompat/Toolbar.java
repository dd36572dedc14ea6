// Stand-in for appcompat internals (Toolbar with its R8-renamed fields): not served here; reached only from library-role code no job runs.
package standin.appcompat;

import android.content.Context;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    // The menu view
    public ActionMenuView p;
    // The menu host helper (r: its provider list)
    public final MenuHost V = new MenuHost();
    // The expanded action view presenter
    public androidx.appcompat.widget.i4_2 e0;
    // The action menu presenter callback
    public Object f0;
    // The menu builder callback
    public menu.MenuCallback g0_3;

    public Toolbar(Context context) {
        super(context);
    }

    public static final class MenuHost {
        public final Object r = new java.util.concurrent.CopyOnWriteArrayList();
    }
}
