// Stand-in for recyclerview/viewpager internals (parcelable list saved state): not served here; reached only from library-role code no job runs.
package app.liststate;

public class ListItemRecord {
    public ListItemRecord(android.os.Parcel in) {
    }
}
