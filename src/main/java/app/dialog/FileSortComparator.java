/*
 * Orders file entries for a listing. kind 0 compares FileItem objects and any other kind compares
 * File objects. order picks newest first (0), name ignoring case (1) or, for FileItem only,
 * largest first (2). Every other combination reports each pair as equal.
 */
package app.dialog;

import java.io.File;
import java.util.Comparator;

public final class FileSortComparator implements Comparator {
    public final int kind;
    public final int order;

    /**
     * Note the argument order: the first argument becomes order and the second becomes kind.
     */
    public FileSortComparator(int sortBy, int type) {
        this.kind = type;
        this.order = sortBy;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                FileItem f1 = (FileItem) o1;
                FileItem f2 = (FileItem) o2;
                if (this.order == 0) {
                    if (f1.modifiedTime == f2.modifiedTime)
                        return 0;
                    // The later time sorts first: a file modified at 2000 ms against one at 1000
                    // ms returns -1.
                    return (f1.modifiedTime < f2.modifiedTime ? 1 : -1);
                } else if (this.order == 1) {
                    return f1.title.compareToIgnoreCase(f2.title);
                } else if (this.order == 2) {
                    if (f1.sizeBytes == f2.sizeBytes)
                        return 0;
                    return (f1.sizeBytes < f2.sizeBytes ? 1 : -1);
                }
                break;
            default:
                File item1 = (File) o1;
                File item2 = (File) o2;
                if (this.order == 0) {
                    if (item1.lastModified() == item2.lastModified())
                        return 0;
                    return (item1.lastModified() < item2.lastModified() ? 1 : -1);
                } else if (this.order == 1) {
                    return item1.getName().compareToIgnoreCase(item2.getName());
                }
        }

        return 0;
    }
}
