// Stand-in for dagger/datatransport internals (javax.inject.Provider): not served here; reached only from library-role code no job runs.
package core;

public interface Provider {
    Object get();
}
