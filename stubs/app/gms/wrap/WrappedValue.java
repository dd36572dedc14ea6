// Stand-in for Play services base internals (ObjectWrapper): not served here; reached only from library-role code no job runs.
package app.gms.wrap;

public class WrappedValue {
    public final Object value;

    public WrappedValue(Object value) {
        this.value = value;
    }
}
