// Stand-in for media3 internals (DataSource.Factory): not served here; reached only from library-role code no job runs.
package app.mediadata;

public interface MediaDataFactory {
}
