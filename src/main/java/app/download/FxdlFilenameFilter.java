/*
 * Accepts directory entries whose names end in ".fxdl", case-sensitively; the directory argument
 * is ignored.
 */
package app.download;

import java.io.File;
import java.io.FilenameFilter;

public final class FxdlFilenameFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith(".fxdl");
    }
}
