// Stand-in for datatransport internals (javax.inject.Provider): not served here; reached only from library-role code no job runs.
package app.inject;

public interface Provider {
    Object get();
}
