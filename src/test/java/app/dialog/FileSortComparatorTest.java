/*
 * Checks FileSortComparator's orders over both FileItem rows and plain File objects. The first
 * constructor argument picks the order, and the second is 0 for lists of FileItem and 1 for lists
 * of File.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSortComparatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fills title, modification time and size, the three keys the orders below compare.
     */
    private static FileItem item(String title, long modified, long size) {
        FileItem f = new FileItem(0);
        f.title = title;
        f.modifiedTime = modified;
        f.sizeBytes = size;
        return f;
    }

    private static List<String> titles(List<FileItem> items) {
        List<String> out = new ArrayList<>();
        for (FileItem f : items) out.add(f.title);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<FileItem> sorted(int order, FileItem... items) {
        List<FileItem> list = new ArrayList<>(Arrays.asList(items));
        list.sort(new FileSortComparator(order, 0));
        return list;
    }

    @Test
    public void fileItemsByDateNameAndSize() {
        FileItem a = item("beta", 100, 5), b = item("Alpha", 300, 50), c = item("gamma", 200, 500);
        // Order 0 puts newest first (300, 200, 100), order 1 sorts names ignoring case so Alpha
        // precedes beta, and order 2 puts largest first (500, 50, 5).
        assertEquals(Arrays.asList("Alpha", "gamma", "beta"), titles(sorted(0, a, b, c)));
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), titles(sorted(1, a, b, c)));
        assertEquals(Arrays.asList("gamma", "Alpha", "beta"), titles(sorted(2, a, b, c)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void filesByDateAndName() throws Exception {
        File x = tmp.newFile("b.txt"), y = tmp.newFile("A.txt");
        // Times are set explicitly so the date order doesn't depend on creation time: order 0 puts
        // the newer b.txt first, and order 1 puts A.txt before b.txt by name.
        x.setLastModified(2_000_000L);
        y.setLastModified(1_000_000L);
        List<File> list = new ArrayList<>(Arrays.asList(y, x));
        list.sort(new FileSortComparator(0, 1));
        assertEquals(Arrays.asList(x, y), list);
        list.sort(new FileSortComparator(1, 1));
        assertEquals(Arrays.asList(y, x), list);
    }
}
