// Stand-in for media3 internals (parcelable metadata entry): not served here; reached only from library-role code no job runs.
package app.marks;

public class MarkEntry {
    public MarkEntry(android.os.Parcel in) {
    }
}
