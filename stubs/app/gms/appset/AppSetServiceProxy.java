// Stand-in for Play services internals (IAppSetService proxy): not served here; reached only from library-role code no job runs.
package app.gms.appset;

public class AppSetServiceProxy {
    public android.os.IBinder remote;
}
