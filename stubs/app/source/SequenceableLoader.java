// Stand-in for media3 internals (SequenceableLoader): not served here; reached only from library-role code no job runs.
package app.source;

public interface SequenceableLoader {
    long getBufferedPosition();

    long getNextTime();

    boolean flushUntil(long positionUs);

    boolean hasPending();

    void seekAll(long positionUs);
}
