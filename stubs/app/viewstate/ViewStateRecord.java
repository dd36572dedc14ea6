// Stand-in for AndroidX internals (parcelable view saved state): not served here; reached only from library-role code no job runs.
package app.viewstate;

public class ViewStateRecord {
    public ViewStateRecord(android.os.Parcel in) {
    }
}
