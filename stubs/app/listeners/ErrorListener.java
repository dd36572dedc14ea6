// Stand-in for Play services tasks (OnFailureListener): not served here; reached only from library-role code no job runs.
package app.listeners;

public interface ErrorListener {
    void onFailure(Exception exception);
}
