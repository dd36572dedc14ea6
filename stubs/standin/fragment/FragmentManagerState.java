// Stand-in for fragment 1.3.6 internals (parcelable fragment manager state): not served here; reached only from library-role code no job runs.
package standin.fragment;

public class FragmentManagerState {
    /**
     * Ignores in; androidx reads fields.
     */
    public FragmentManagerState(android.os.Parcel in) {
    }
}
