/*
 * Immutable value holder: all three fields are set once by the constructor and cannot change
 * afterwards.
 */
package state;

/**
 * Server override of the slow-speed settings: thread count and bytes per request (-1 = whole
 * range at once).
 */
public final class SpeedSettings {
    public final int threads;
    public final int chunkSize;
    public final boolean forceSet;

    public SpeedSettings(int threads, int chunkSize, boolean forceSet) {
        this.threads = threads;
        this.chunkSize = chunkSize;
        this.forceSet = forceSet;
    }
}
