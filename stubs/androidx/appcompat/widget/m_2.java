// Stand-in for appcompat 1.3.1 internals (parcelable view saved state, read back by android.support.v4.media.MultiParcelCreator): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public class m_2 {
    public m_2(android.os.Parcel in) {
    }
}
