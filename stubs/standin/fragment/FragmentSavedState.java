// Stand-in for fragment 1.3.6 internals (parcelable fragment saved state): not served here; reached only from library-role code no job runs.
package standin.fragment;

public class FragmentSavedState {
    /**
     * Ignores in; androidx reads fields.
     */
    public FragmentSavedState(android.os.Parcel in) {
    }
}
