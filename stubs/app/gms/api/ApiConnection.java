// Stand-in for Play services internals (API client connection callbacks): not served here; reached only from library-role code no job runs.
package app.gms.api;

public interface ApiConnection {
    void handleConnected();

    void handleSuspended(int cause);
}
