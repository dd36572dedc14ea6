// Stand-in for Play services base internals (merged callback delegate; kind picks the role): not served here; reached only from library-role code no job runs.
package app.adapter;

public class TypedDelegate {
    public final int kind;
    public final Object target;

    public TypedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
