// Stand-in for Play services base internals (Api.Client): not served here; reached only from library-role code no job runs.
package app.gms.api;

public interface RemoteClient {
}
