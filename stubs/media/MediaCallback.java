// Stand-in for media3 internals (callback): not served here; reached only from library-role code no job runs.
package media;

public interface MediaCallback {
}
