// Stand-in for fragment 1.3.6 internals (parcelable back stack state): not served here; reached only from library-role code no job runs.
package androidx.fragment.app;

public class b_2 {
    public b_2(android.os.Parcel in) {
    }
}
