// Stand-in for library internals (a pending activity result handler): not served here; reached only from library-role code no job runs.
package info;

public class ActivityResultHandler {
    public void handleResult(int code, android.content.Intent data) {
    }
}
