// Stand-in for Play Core internals (OnSuccessListener): not served here; reached only from library-role code no job runs.
package callbacks;

public interface ValueCallback {
    void onSuccess(Object value);
}
