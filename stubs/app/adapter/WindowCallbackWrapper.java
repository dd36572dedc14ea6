// Stand-in for appcompat internals (WindowCallbackWrapper): not served here; reached only from library-role code no job runs.
package app.adapter;

import android.view.Window;

public class WindowCallbackWrapper extends androidx.appcompat.view.WindowCallbackWrapper {
    public WindowCallbackWrapper(Window.Callback wrapped) {
        super(wrapped);
    }
}
