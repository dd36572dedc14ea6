package comparators;

/** The first commit's name for sorting.ChunkComparator kind 3 (chunk files by start offset). */
public class FileOrderComparator extends sorting.ChunkComparator {
    public FileOrderComparator(int kind) {
        super(kind, null);
    }
}
