// Stand-in for profileinstaller internals (DiagnosticsCallback / result): not served here; reached only from library-role code no job runs.
package profile;

public interface ResultCallback {
    void onProfileCompressed();

    void setReceiverResult(int resultCode, Object data);
}
