/*
 * Plain mutable record for one promotion slot: its texts and image, display rules such as
 * showLimit and mimeTypes, and the held action with the file, holder, names and views that action
 * needs. No field has an initializer, so everything starts as Java's zero, false or null.
 */
package ads;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.dialog.FolderItemHolder;

/**
 * A dialog/promotion slot from the init JSON (kind 1 rate/exit, 2 greetings, 3 file video,
 * 4 mismatch), plus the action it holds back while it is shown.
 */
public final class AdSlot {
    public int kind;
    /** The slot id; saved as the "don't show again" value. */
    public int value;
    public String title, text, image, url, okText, cancelText;
    public boolean highlightTitle, showAds;
    public int showLimit;
    public ArrayList<String> mimeTypes;

    /** Held action: 0 none, 1 open a file of the file list, 2 open a downloaded file (savedTitle mime, savedMessage path). */
    public int state, action;
    public File savedFile;
    public String savedName, savedTitle, savedMessage;
    public FolderItemHolder savedHolder;
    public View savedAnchor;
    public String mimeType, filePath;
    public View anchorView;
}
