// Stand-in for androidx.core internals (ViewCompat.requestApplyInsets): not served here; reached only from library-role code no job runs.
package views;

public final class ViewHelper {
    public static void refresh(android.view.View view) {
        view.requestApplyInsets();
    }
}
