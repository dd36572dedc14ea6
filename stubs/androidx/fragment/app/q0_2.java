// Stand-in for fragment 1.3.6 internals (parcelable fragment saved state): not served here; reached only from library-role code no job runs.
package androidx.fragment.app;

public class q0_2 {
    public q0_2(android.os.Parcel in) {
    }
}
