/*
 * Shared copy state: file, folder and error counters, the file in progress and byte totals, which
 * CopyProgressTask reads on its timer. Mode flags are fixed at construction, and skippedFiles
 * exists only when skip was requested; otherwise it stays null.
 */
package app.dialog;

import java.io.File;
import java.util.ArrayList;

public final class ScanProgress {

    public int fileCount = 0;
    public int dirCount = 0;
    public int errorCount = 0;

    public File currentFile;

    public final boolean isMove;
    public final boolean isVerify;
    public final boolean isOverwrite;
    public long totalBytes = 0;
    public long copiedBytes = 0;
    public ArrayList skippedFiles;

    public ScanProgress(boolean isMove, boolean verifyRoot, boolean overwriteTargetFiles, boolean skip) {
        this.isMove = isMove;
        this.isVerify = verifyRoot;
        this.isOverwrite = overwriteTargetFiles;
        if(skip) skippedFiles = new ArrayList();
    }
}
