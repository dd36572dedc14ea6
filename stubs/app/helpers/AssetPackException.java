// Stand-in for Play Core internals (asset pack exception): not served here; reached only from library-role code no job runs.
package app.helpers;

public class AssetPackException extends RuntimeException {
    public final int sessionId;

    public AssetPackException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }

    public AssetPackException(String message, Throwable cause, int sessionId) {
        super(message, cause);
        this.sessionId = sessionId;
    }
}
