// Stand-in for Play services internals (parcel codec): not served here; reached only from library-role code no job runs.
package binder;

public final class ParcelCodec {
    public static int marker;
}
