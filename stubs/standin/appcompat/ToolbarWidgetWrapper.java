// Stand-in for appcompat internals (ToolbarWidgetWrapper): not served here; reached only from library-role code no job runs.
package standin.appcompat;

import android.content.Context;

public class ToolbarWidgetWrapper {
    // The toolbar
    public final Toolbar toolbar;
    // Display options
    public int displayOptions;
    // Whether the title was set
    public boolean titleSet;
    // The title
    public CharSequence title;
    // The window callback
    public Object windowCallback;

    /**
     * Ignores style; appcompat's wrapper reads display options and other attributes here.
     */
    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
    }

    public Context getContext() {
        return toolbar.getContext();
    }

    public void setDisplayOptions(int options) {
        this.displayOptions = options;
    }
}
