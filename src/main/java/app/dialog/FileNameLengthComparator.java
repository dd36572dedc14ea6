/*
 * Orders File objects solely by the character length of their names, so shorter names sort first
 * and names of equal length tie whatever their content; every kind value takes the same path.
 */
package app.dialog;

import java.io.File;
import java.util.Comparator;

public final class FileNameLengthComparator implements Comparator {
    public final int kind;
    
    public FileNameLengthComparator(int kind) {
        this.kind = kind;
    }
    
    public final int compareNameLength(File l, File r) {
        int rt;

        final int llen = l.getName().length();
        final int rlen = r.getName().length();

        if (llen == rlen) {
            rt = 0;
        } else if (llen < rlen) {
            rt = -1;
        } else {
            rt = 1;
        }
        return rt;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch(kind) {
            case 0: return compareNameLength((File)left, (File)right);
            default: return compareNameLength((File)left, (File)right);
        }
    }
}
