// Stand-in for Play services internals (ConnectionResult): not served here; reached only from library-role code no job runs.
package app.gms.common;

public class ConnectionResult {
    public int statusCode;
}
