package app.download;

/**
 * Download limits.
 */
public final class DownloadManager {
    /**
     * Below this many free bytes in the save folder a failing part reports "OUT OF MEMORY".
     */
    public static long minFreeSpace = 20L * 1024 * 1024;
}
