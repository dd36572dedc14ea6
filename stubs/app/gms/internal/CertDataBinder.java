// Stand-in for Play services base internals (ICertData): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public interface CertDataBinder {
}
