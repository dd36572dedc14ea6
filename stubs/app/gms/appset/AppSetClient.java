// Stand-in for Play services internals (AppSet client): not served here; reached only from library-role code no job runs.
package app.gms.appset;

import app.gms.internal.ServiceClient;

public interface AppSetClient extends ServiceClient {
}
