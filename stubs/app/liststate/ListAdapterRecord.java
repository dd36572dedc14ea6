// Stand-in for recyclerview/viewpager internals (parcelable list saved state): not served here; reached only from library-role code no job runs.
package app.liststate;

public class ListAdapterRecord {
    public ListAdapterRecord(android.os.Parcel in) {
    }
}
