/*
 * Orders three kinds of objects, the kind picked at construction: chunk files by the number before
 * the first dash in their name, DownloadInfo by ascending queuedAt, and DownloadRow by descending
 * id.
 */
package sorting;

import app.download.DownloadInfo;
import app.download.DownloadRow;

import java.io.File;
import java.util.Comparator;

/**
 * kind 3: chunk files by their numeric start offset ("start-end.fxdl"); kind 4: downloads by
 * queue order (lastUpdate ascending); kind 2: list rows, newest first.
 */
public class DownloadComparator implements Comparator<Object> {
    public final int kind;
    public final Object owner;

    public DownloadComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Parses the name up to the first dash, so "4096-8191.fxdl" gives 4096; a name that does not
     * parse gives Long.MAX_VALUE and sorts after all numbered chunks.
     */
    private static long startOf(File f) {
        String name = f.getName();
        int dash = name.indexOf('-');
        try {
            return Long.parseLong(dash == -1 ? name : name.substring(0, dash));
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                return Long.compare(startOf((File) a), startOf((File) b));
            case 4:
                return Long.compare(((DownloadInfo) a).queuedAt, ((DownloadInfo) b).queuedAt);
            default:
                return Long.compare(((DownloadRow) b).id, ((DownloadRow) a).id);
        }
    }
}
