// Stand-in for media3 internals (ExtractorInput): not served here; reached only from library-role code no job runs.
package app.extractor;

public interface ExtractorInput {
    void peekFully(byte[] target, int offset, int length) throws java.io.EOFException;

    void advancePeekPosition(int length);

    void resetPeekPosition();
}
