// Stand-in for AndroidX internals (parcelable page saved state): not served here; reached only from library-role code no job runs.
package app.pagestate;

public class PageGroupRecord {
    public PageGroupRecord(android.os.Parcel in) {
    }
}
