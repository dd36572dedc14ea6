/*
 * Mutable per-row record that FileListAdapter binds. A value of -1 marks a position, index, time,
 * size or kind as not set.
 */
package app.dialog;

import brivelin.app.lee.R;

import java.io.File;

public final class FileItem {

    /**
     * Items start with listIndex at -1. The adapter treats any other value as selected.
     */
    public int position = -1;
    public String title, sizeText, dateText, subtitle, mimeType;
    public File file;
    public long modifiedTime = -1, sizeBytes = -1;
    public boolean cut, hasThumbnail, pasted, isFolder, highlighted;

    /* Index untuk item file yang ditandai.  */
    public int listIndex = -1;

    public int  
    backgroundRes = R.drawable.lxfm_file_bg,
    iconRes = R.drawable.lxfm_ic_file_w,
    fileType = -1,
    thumbKind = -1;
    
    public FileItem(int pos) {
        position = pos;
    }
}
