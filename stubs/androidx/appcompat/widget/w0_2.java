// Stand-in for appcompat 1.3.1 internals (parcelable view saved state, read back by android.support.v4.media.MultiParcelCreator): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public class w0_2 {
    public w0_2(android.os.Parcel in) {
    }
}
