// Stand-in for media3 internals (parcelable metadata entry): not served here; reached only from library-role code no job runs.
package app.tags;

public class TagEntry {
    public TagEntry(android.os.Parcel in) {
    }
}
