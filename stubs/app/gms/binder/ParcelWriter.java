// Stand-in for Play services base internals (parcel codec): not served here; reached only from library-role code no job runs.
package app.gms.binder;

public class ParcelWriter {
    public static void writeBinder(android.os.Parcel parcel, Object binder) {
    }
}
