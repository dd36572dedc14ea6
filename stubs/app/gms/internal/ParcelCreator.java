// Stand-in for Play services base internals (merged Parcelable.Creator): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public class ParcelCreator extends app.gms.creators.IndexedCreator {
    public ParcelCreator(int kind) {
        super(kind);
    }
}
