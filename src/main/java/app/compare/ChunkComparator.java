package app.compare;

/** The first commit's name for sorting.ChunkComparator. */
public class ChunkComparator extends sorting.ChunkComparator {
    public ChunkComparator(int kind, Object owner) {
        super(kind, owner);
    }
}
