// Stand-in for library internals (dependency-injection factory): not served here; reached only from library-role code no job runs.
package app.core;

public interface SecondaryInput {
}
