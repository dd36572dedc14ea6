// Stand-in for Play services base internals (Api.ApiOptions): not served here; reached only from library-role code no job runs.
package app.gms.api;

public interface ClientOptions {
}
