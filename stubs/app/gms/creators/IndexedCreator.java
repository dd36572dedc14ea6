// Stand-in for Play services base internals (merged Parcelable.Creator; kind picks the class): not served here; reached only from library-role code no job runs.
package app.gms.creators;

public class IndexedCreator implements android.os.Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(android.os.Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
