// Stand-in for Play Core internals (asset pack service client): not served here; reached only from library-role code no job runs.
package app.helpers;

public class SessionClient {
    public androidx.emoji2.text.s_2 requestChunkFile(int sessionId, int chunkNumber, String moduleName, String sliceId) {
        return null;
    }
}
