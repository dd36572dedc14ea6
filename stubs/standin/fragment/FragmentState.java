// Stand-in for fragment 1.3.6 internals (parcelable fragment state): not served here; reached only from library-role code no job runs.
package standin.fragment;

public class FragmentState {
    /**
     * Ignores in; androidx reads fields.
     */
    public FragmentState(android.os.Parcel in) {
    }
}
