// Stand-in for fragment 1.3.6 internals (parcelable back stack state): not served here; reached only from library-role code no job runs.
package standin.fragment;

public class BackStackState {
    /**
     * Ignores in; androidx reads fields.
     */
    public BackStackState(android.os.Parcel in) {
    }
}
