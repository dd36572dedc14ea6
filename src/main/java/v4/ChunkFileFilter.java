package v4;

import java.io.File;
import java.io.FilenameFilter;

/** File filter under the first commit's name; kind 2: a download's chunk files (".fxdl"). */
public class ChunkFileFilter implements FilenameFilter {
    public final int kind;
    public final Object owner;

    public ChunkFileFilter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".fxdl");
    }
}
