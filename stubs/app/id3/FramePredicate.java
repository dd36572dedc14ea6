// Stand-in for media3 internals (Id3Decoder.FramePredicate): not served here; reached only from library-role code no job runs.
package app.id3;

public interface FramePredicate {
}
