// Stand-in for Play services base internals (AbstractSafeParcelable): not served here; reached only from library-role code no job runs.
package app.gms.parcel;

public abstract class ParcelableBase implements android.os.Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
