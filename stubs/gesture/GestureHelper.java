// Stand-in for androidx.core GestureDetectorCompat (under an R8 name; the real class is final, so this wraps it): not served here; reached only from library-role code no job runs.
package gesture;

public class GestureHelper {
    public final androidx.core.view.GestureDetectorCompat detector;

    public GestureHelper(android.content.Context context, android.view.GestureDetector.OnGestureListener listener) {
        this.detector = new androidx.core.view.GestureDetectorCompat(context, listener);
    }

    public boolean onTouchEvent(android.view.MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
