// Stand-in for media3 internals (Id3Decoder): not served here; reached only from library-role code no job runs.
package app.id3;

import app.metadata.Metadata;

public class Id3Decoder {
    public final FramePredicate framePredicate;

    public Id3Decoder(FramePredicate framePredicate) {
        this.framePredicate = framePredicate;
    }

    /**
     * Always null here, ignoring the bytes, whereas media3's Id3Decoder parses the tag's frames
     * into Metadata.
     */
    public Metadata decode(int size, byte[] data) {
        return null;
    }
}
