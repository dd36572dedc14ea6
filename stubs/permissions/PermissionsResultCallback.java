// Stand-in for androidx.core internals (ActivityCompat.OnRequestPermissionsResultCallback): not served here; reached only from library-role code no job runs.
package permissions;

public interface PermissionsResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
