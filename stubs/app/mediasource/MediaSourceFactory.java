// Stand-in for media3 internals (MediaSource.Factory): not served here; reached only from library-role code no job runs.
package app.mediasource;

public interface MediaSourceFactory {
}
