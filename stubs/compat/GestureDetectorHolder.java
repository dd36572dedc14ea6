// Stand-in for androidx.core internals (GestureDetectorCompat): not served here; reached only from library-role code no job runs.
package compat;

public class GestureDetectorHolder {
    public GestureDetectorHolder(android.content.Context context, Object listener, int unused) {
    }
}
