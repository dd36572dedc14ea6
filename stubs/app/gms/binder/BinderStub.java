// Stand-in for Play services base internals (binder Stub base): not served here; reached only from library-role code no job runs.
package app.gms.binder;

public class BinderStub {
    public BinderStub(String descriptor, int flags) {
    }

    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply) {
        return false;
    }
}
