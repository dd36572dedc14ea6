// Stand-in for Play services internals (binder interface proxy): not served here; reached only from library-role code no job runs.
package binder;

public class BinderProxy {
    public android.os.IBinder remote;
    public String descriptor;
}
