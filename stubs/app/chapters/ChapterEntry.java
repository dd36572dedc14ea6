// Stand-in for media3 internals (parcelable metadata entry): not served here; reached only from library-role code no job runs.
package app.chapters;

public class ChapterEntry {
    public ChapterEntry(android.os.Parcel in) {
    }
}
