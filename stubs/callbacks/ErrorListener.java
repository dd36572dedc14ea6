// Stand-in for Play Core internals (OnFailureListener): not served here; reached only from library-role code no job runs.
package callbacks;

public interface ErrorListener {
    void onError(Exception exception);
}
