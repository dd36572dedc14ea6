/*
 * Creates folders through a storage access tree grant and finds where a new row belongs. Every
 * result is a URI, an error text or an index.
 */
package app.storage;

import android.app.Activity;
import android.net.Uri;
import android.provider.DocumentsContract;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import transfer.FileTransfer;

import java.io.File;

/**
 * Storage access framework helpers of the create and rename dialog.
 */
public final class DocumentUtils {

    public static Uri resolveDocumentUri(Uri tree, File file) {
        return FileTransfer.findDocumentUri(tree, file);
    }

    /** Creates the folder name inside parent through the tree grant; null or an error text. */
    public static String createDocumentFolder(Activity activity, File parent, Uri tree, String name) {
        Uri parentDoc = FileTransfer.findDocumentUri(tree, parent);
        if (parentDoc == null) return "Error: [SAF MKDIR]Doc uri is null";
        // A name clash is checked on the plain file path before the provider is asked, so it gets
        // its own message.
        if (new File(parent, name).exists())
            return "Error : Subfolder creation failed.\n\nA file or folder with the same name already exists.";
        try {
            Uri created = DocumentsContract.createDocument(activity.getContentResolver(), parentDoc,
                    DocumentsContract.Document.MIME_TYPE_DIR, name);
            // Null means success; the caller shows any other value as the error.
            return created != null ? null : "Error: [SAF MKDIR]Folder creation failed";
        } catch (Exception e) {
            return "Error: [SAF MKDIR]" + e.getMessage();
        }
    }

    /** Where a new row goes in the shown list: after its folders. */
    public static int nextPosition(FileqwertFolderActivityQw activity) {
        // New rows go right after the folders: with 3 folders shown, the index is 3.
        return app.concurrent.AppUtils.countFolders(activity);
    }
}
