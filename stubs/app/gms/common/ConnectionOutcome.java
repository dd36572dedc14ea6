// Stand-in for Play services base (ConnectionResult): not served here; reached only from library-role code no job runs.
package app.gms.common;

public class ConnectionOutcome {
    public int statusCode;
}
