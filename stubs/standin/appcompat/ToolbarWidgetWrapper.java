// Stand-in for appcompat internals (ToolbarWidgetWrapper with its R8-renamed members): not served here; reached only from library-role code no job runs.
package standin.appcompat;

import android.content.Context;

public class ToolbarWidgetWrapper {
    // The toolbar
    public final Toolbar a;
    // Display options
    public int b;
    // Whether the title was set
    public boolean g;
    // The title
    public CharSequence h;
    // The window callback
    public Object k;

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this.a = toolbar;
        this.h = toolbar.getTitle();
    }

    // getContext
    public Context a() {
        return a.getContext();
    }

    // setDisplayOptions
    public void b(int options) {
        this.b = options;
    }
}
