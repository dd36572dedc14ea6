// Stand-in for media3 internals (Metadata): not served here; reached only from library-role code no job runs.
package app.metadata;

public class Metadata {
}
