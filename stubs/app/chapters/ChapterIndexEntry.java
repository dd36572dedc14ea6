// Stand-in for media3 internals (parcelable metadata entry): not served here; reached only from library-role code no job runs.
package app.chapters;

public class ChapterIndexEntry {
    public ChapterIndexEntry(android.os.Parcel in) {
    }
}
