// Stand-in for Play services tasks (OnSuccessListener): not served here; reached only from library-role code no job runs.
package app.listeners;

public interface ValueCallback {
    void onSuccess(Object value);
}
