// Stand-in for Play services internals (AppSet parcel codec): not served here; reached only from library-role code no job runs.
package app.gms.appset;

public final class AppSetCodec {
    public static int classInit;
}
