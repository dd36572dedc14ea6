/*
 * Decides whether a storage path can be written directly and, when it cannot, finds or requests a
 * Storage Access Framework tree grant for the root that holds it. safRoots lists the storage
 * roots, and index 0 is treated as the main volume. Granted tree URIs are stored in preferences
 * under "saf_key" plus a hash of the lowercased root. getSafUri matches that preference against
 * the persisted URI permissions. When none matches, it either launches the document tree picker
 * with request code 42, recording pendingRoot, or shows an instruction dialog.
 */
package app.dialog;

import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ads.DialogClickListener;

import androidx.appcompat.app.AlertDialog;
import app.concurrent.AppUtils;

import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import app.helpers.ActivityGuard;

public abstract class SafHelper {

    /**
     * Needs at least one entry before isPathAllowed runs without scoped storage, because
     * safRoots[0] is read there; with the empty default, that read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] safRoots = new String[0];
    public static final HashMap safKeyCache = new HashMap<>();
    public static String pendingRoot;
    public static final int SAF_REQUEST_CODE=42;
    /**
     * With scoped storage, a path under any root's Download folder passes at once. Without it, any
     * path passes when there is exactly one root, or when the path lies under the first root.
     * Every other case falls back to a write probe. For example, under scoped storage with root
     * /storage/emulated/0, the path /storage/emulated/0/Download/x passes.
     */
    public static boolean isPathAllowed(String path) {
        if (AppUtils.hasScopedStorage()) {
            for (String root : safRoots) {
                if (startsWithIgnoreCase(path, new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()))
                    return true;
            }
            return isWritable(path);
        } else {
            if (safRoots.length == 1 || startsWithIgnoreCase(path, safRoots[0]))
                return true;
        }
        return isWritable(path);
    }
    public static Uri getSafUri(FileqwertFolderActivityQw context, String path, boolean checkOnly, boolean openPicker) {
        Uri uri = null;
        String root = null;
        for (String r : safRoots) {
            if (startsWithIgnoreCase(path, r)) {
                root = r;
                break;
            }
        }
        if (root != null) {
            // The key ignores case and surrounding spaces, so " /Storage/X" and "/storage/x" share
            // one preference.
            int rootHash = pathKey(root);
            String key = ActivityGuard.stringPref(context, "saf_key" + rootHash, null);
            if (key != null) {
                List<UriPermission> perms = context.getContentResolver().getPersistedUriPermissions();
                for (UriPermission item : perms) {
                    Uri grantedUri = item.getUri();
                    // The stored value is compared with the granted URI's text, ignoring case.
                    if (key.equalsIgnoreCase(grantedUri.toString())) {
                        uri = grantedUri;
                        break;
                    }
                }
                if (uri == null) {
                    // When the stored grant is no longer among the persisted permissions,
                    // stringPref is called with "_remove" for that key.
                    ActivityGuard.stringPref(context, "saf_key" + rootHash, "_remove");
                }
            }
            // checkOnly returns the lookup result without prompting. The result is also null when
            // no root matches the path.
            if (checkOnly) {
                return uri;
            }
            if (uri == null) {
                if (openPicker) {
                    pendingRoot = root;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    String documentBase = "content://com.android.externalstorage.documents/document/";
                    String separator = ":";
                    String encoded = Uri.encode(separator);
                    String initialUri = documentBase + "primary" + encoded;
                    // The picker opens at the primary volume unless there are two or more roots
                    // and the path is outside the first one. In that case it opens at the volume
                    // named by the last segment of the first matching root, or of safRoots[1] if
                    // no root matches. For example, with roots /storage/emulated/0 and
                    // /storage/AB12, the path /storage/AB12/Music opens at volume AB12.
                    if (safRoots.length >= 2 && !startsWithIgnoreCase(path, safRoots[0])) {
                        String volumeRoot = safRoots[1];
                        for (String s : safRoots) {
                            if (startsWithIgnoreCase(path, s)) {
                                volumeRoot = s;
                                break;
                            }
                        }
                        String volumeName = new File(volumeRoot).getName();
                        initialUri = documentBase + volumeName + encoded;
                    }
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(initialUri));
                    context.startActivityForResult(intent, SAF_REQUEST_CODE);
                } else {
                    showSafDialog(context, path);
                }
            }

        }
        return uri;
    }
    public static String replacePrefixIgnoreCase(String input, String oldString, String newString) {
        // Pattern.quote keeps regex characters in oldString literal. newString is still a
        // replacement string, so $ and \ in it are treated specially.
        return input.replaceFirst("(?i)^" + Pattern.quote(oldString), newString);
    }
    public static int pathKey(String path) {
        // Normalize: to lowercase and trim spaces
        String normalizedPath = path.toLowerCase().trim();
        // Hash the normalized path
        return normalizedPath.hashCode();
    }
    public static void showSafDialog(FileqwertFolderActivityQw context, String path) {
        View dialog = LayoutInflater.from(context).inflate(R.layout.fileqwert_saf_dia_qw, null);
        TextView info = dialog.findViewById(R.id.lxfm_saf_perm_instr);
        ImageView img = dialog.findViewById(R.id.lxfm_saf_img);
        View titleView = dialog.findViewById(R.id.lxfm_saf_title_msg);
        String instructions;
        // API 26 and later show short instructions with the matching image. Older versions show
        // step-by-step text and reveal the extra title view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            instructions = "On clicking the \"PROCEED\" button, a new document window will open. Navigate to the bottom" +
                    " and click on the \"USE THIS FOLDER \" button to grant access to the requested folder.";
            img.setImageResource(R.drawable.saf_high);
        } else {
            instructions = "On clicking the \"PROCEED\" button, a new document window will open. On opening, do the following as instructed below -\n" +
                    "1. Navigate to the top right corner and click on the \"MORE OPTIONS\".\n2. Click on the \"SHOW SD CARD\" option to reveal all the storages mounted to your device." +
                    "\n3. Then from left hand side, select the desired external SD card you wish to perform any operation on.\n" +
                    "4. Now,click on the \"SELECT SD CARD\" button at the bottom.";
            titleView.setVisibility(View.VISIBLE);
        }
        info.setText(instructions);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialog);
        builder.setPositiveButton("Proceed", new DialogClickListener(2, context, path));
        builder.create().show();
    }

    public static boolean startsWithIgnoreCase(String input, String prefix) {
        // The ".*" suffix lets matches() accept any tail. Because "." excludes line terminators by
        // default, an input with a newline after the prefix does not match.
        return input.matches("(?i)^" + Pattern.quote(prefix) + ".*");
    }
    /**
     * Probes writability by creating and then deleting a marker file in the directory. If the
     * marker already exists, the result is whether it could be deleted. An IOException during
     * creation yields false.
     */
    public static boolean isWritable(String dirPath) {
        File file = new File(dirPath,".test_file_ph");
        if (file.exists()) {
            return file.delete();
        }
        boolean created = false;
        try {
            created = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return created ? file.delete() : created;
    }
}
