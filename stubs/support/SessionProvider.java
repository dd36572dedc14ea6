// Stand-in for Play Core internals (lazy provider): not served here; reached only from library-role code no job runs.
package support;

public interface SessionProvider {
}
