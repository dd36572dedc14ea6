// Stand-in for AndroidX internals (parcelable page saved state): not served here; reached only from library-role code no job runs.
package app.pagestate;

public class PageRecord {
    public PageRecord(android.os.Parcel in) {
    }
}
