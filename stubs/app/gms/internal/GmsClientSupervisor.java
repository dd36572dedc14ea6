// Stand-in for Play services base internals (GmsClientSupervisor): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public class GmsClientSupervisor {
    public static Object forContext(android.content.Context context) {
        return null;
    }
}
