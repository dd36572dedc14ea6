// Stand-in for media3 internals (Supplier of a MediaSource.Factory): not served here; reached only from library-role code no job runs.
package app.supply;

public interface FactoryProvider {
    Object get();
}
