// Stand-in for Play services base internals (ConnectionCallbacks): not served here; reached only from library-role code no job runs.
package app.gms.connection;

public interface ConnectedCallbacks {
}
