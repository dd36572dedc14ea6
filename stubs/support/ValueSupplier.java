// Stand-in for Play Core internals (DI provider): not served here; reached only from library-role code no job runs.
package support;

public interface ValueSupplier {
    Object provideContext();
}
