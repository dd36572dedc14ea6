// Stand-in for Play services base internals (LifecycleFragment host): not served here; reached only from library-role code no job runs.
package app.gms.connection;

public interface ActivityHost {
    void startActivityForResult(android.content.Intent intent, int requestCode);
}
