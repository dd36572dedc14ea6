// Stand-in for media3 internals (parcelable metadata entry): not served here; reached only from library-role code no job runs.
package app.frames;

public class FrameEntry {
    public FrameEntry(android.os.Parcel in) {
    }
}
