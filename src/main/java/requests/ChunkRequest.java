/*
 * Immutable request value. A negative start sends no Range header, and a negative end with a known
 * start asks for everything from start onward.
 */
package requests;

/**
 * One HTTP request of a download: the inclusive byte range [start, end] of url. (-1, -1) asks for
 * the whole body without a Range header; (0, 10) is the size probe.
 */
public class ChunkRequest {
    public final long start;
    public final long end;
    public final String url;

    public ChunkRequest(long start, long end, String url) {
        this.start = start;
        this.end = end;
        this.url = url;
    }
}
