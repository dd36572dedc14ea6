// Stand-in for media3 internals (ExtractorsFactory): not served here; reached only from library-role code no job runs.
package app.extract;

public interface ExtractorProvider {
}
