// Stand-in for Play services base (ApiException): not served here; reached only from library-role code no job runs.
package app.gms.api;

public class StatusException extends Exception {
    public final Status status = new Status();

    public static class Status {
        public int statusCode;
    }
}
