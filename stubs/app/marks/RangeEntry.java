// Stand-in for media3 internals (parcelable metadata entry): not served here; reached only from library-role code no job runs.
package app.marks;

public class RangeEntry {
    public RangeEntry(android.os.Parcel in) {
    }
}
