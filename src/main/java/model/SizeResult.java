/*
 * Immutable result pair. error is null on success, and size is -1 when the server sends no length.
 */
package model;

/** Answer of NetworkUtils.fetchFileSize: the size in bytes (-1 unknown), or the error text. */
public final class SizeResult {
    public final long size;
    public final String error;

    public SizeResult(long size, String error) {
        this.size = size;
        this.error = error;
    }
}
