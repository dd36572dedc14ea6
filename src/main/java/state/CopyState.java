/*
 * Per-run state that FileOperations.start creates fresh for each run and shares with the worker
 * task; cancelled is volatile so the copy and delete loops on the executor thread see a cancel
 * made on the UI thread.
 */
package state;

import java.util.HashMap;

/**
 * Shared state of one copy, move or delete run: the cancel flag set from the progress dialog, how
 * the files are reached, and the document-tree grants of the storage roots involved.
 */
public final class CopyState {
    public volatile boolean cancelled;
    /** True when plain file access works for the run (no document provider needed). */
    public boolean directAccess;
    /** "yes", "no" or "check" (decide per item) for a move across storage volumes. */
    public String volumeChange = "no";
    /** Storage root -> tree uri string, "normal" (plain access) or "no_write". */
    public HashMap rootUris;
    /** Totals and the current file of the run (app.dialog.ScanProgress). */
    public Object progress;
}
