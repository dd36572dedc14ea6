/*
 * Sorts files by absolute path length, longest first while descending is false, which is the only
 * value the constructor sets. Every file therefore comes before its ancestor folders.
 */
package app.dialog;

import java.io.File;
import java.util.Comparator;

public final class PathLengthComparator implements Comparator<File> {
    public final boolean descending;

    public PathLengthComparator() {
        descending = false;
    }

    @Override
    public final int compare(File f1, File f2) {
        int p1 = f1.getAbsolutePath().length();
        int p2 = f2.getAbsolutePath().length();
        if (p1 == p2) return 0;
        else if (descending ? p1 > p2 : p1 < p2) return 1;
        else return -1;
    }
}
