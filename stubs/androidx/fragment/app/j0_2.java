// Stand-in for fragment 1.3.6 internals (parcelable fragment manager state): not served here; reached only from library-role code no job runs.
package androidx.fragment.app;

public class j0_2 {
    public j0_2(android.os.Parcel in) {
    }
}
