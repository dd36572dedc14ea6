// Stand-in for Play services base internals (AbstractSafeParcelable): not served here; reached only from library-role code no job runs.
package m6;

public abstract class a_2 extends app.gms.parcel.ParcelableBase {
}
