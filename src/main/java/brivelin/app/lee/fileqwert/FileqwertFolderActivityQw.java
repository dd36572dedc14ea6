/*
 * Runs a folder browser that loads a starting directory in the background and shows it in a
 * RecyclerView as a list or a grid. It lets the user go up, go home, search, sort, and copy, cut
 * and paste through a bottom bar. The current folder is kept as the tag of the breadcrumb scroll
 * view, which getCurrentPath reads. The click, menu, back and resume handlers compare it against
 * rootPath, a top level where folder actions are refused. Preferences and pixel sizes are cached
 * in static fields that use -1 for "not loaded yet", so each is read once per process and shared
 * with subclasses. Write access for pasting or cutting goes through SAF tree URIs, whose grants
 * arrive in onActivityResult and are stored in preferences under a "saf_key" prefix.
 */
package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppHelpers;
import androidx.appcompat.app.ActionBar;


import ads.AdHolder;

import app.helpers.CompatUtils;

import androidx.appcompat.app.AppCompatActivity;

import brivelin.app.lee.R;

import listing.FileListOps;

import app.concurrent.AppUtils;

import transfer.FileOperations;

import ads.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import androidx.appcompat.view.ActionMode;

import app.jobs.TaskRunner;

import sortmenu.FileSortMenuListener;

import app.dialog.FastScrollHandler;
import app.dialog.FileListAdapter;
import app.dialog.FolderDialogs;
import app.dialog.SafHelper;
import app.dialog.StorageLoadTask;
import app.dialog.ViewState;
import app.helpers.ActivityGuard;

/**
 * Activity that the search screen subclasses; the instanceof checks below change its layout and
 * warning behaviour for that subclass.
 */
public class FileqwertFolderActivityQw extends AppCompatActivity {

    /**
     * When true, onCreate attaches a FastScrollHandler; when false, scrollHandler stays null,
     * which is why the layout toggles and onConfigurationChanged check it before reset.
     */
    public boolean useFastScroll = true;
    /**
     * searchData and searchClick come from the search screen's result (request code 10), and
     * onResume consumes searchClick once to open that path. initialPath comes from the "dir_path"
     * extra and is loaded unless a saved instance path overrides it.
     */
    public String searchData,searchClick,initialPath;
    /**
     * arrayTokenCache holds the view state's items under a random Double key, and that key is
     * handed to the search screen as the "array_db_token" extra, so only the key travels in the
     * Intent; being static, entries outlive this activity.
     */
    public static final HashMap tempCache = new HashMap(),
            arrayTokenCache = new HashMap();
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    /**
     * cp_click hides copy, cut and select all and shows paste, new folder and cancel once rows are
     * copied or cut; paste and cancel hide the whole cpContainer.
     */
    public LinearLayout cpContainer,
            copyButton, cutButton, selectAllButton, pasteButton,
            newFolderButton, cancelButton;
    public Menu menu;
    public ProgressBar progressBar;
    public TextView infoText, warningText;
    /**
     * Read and cleared by onResume: when true the next resume reopens the current folder, and
     * clearing it first means one request causes one reload.
     */
    public boolean forceRefresh = false;
    public HorizontalScrollView breadcrumbScroll;
    /**
     * Copied from the static saved* values in onCreate; layoutType 1 means list and other values
     * grid (the menu toggle uses 2), and -1 means not set yet, which onResume checks before
     * recomputing item height.
     */
    public int showHiddenState = 0,sortOrder = -1,layoutType = -1;
    public AdHolder adHolder;
    public CoordinatorLayout mainLayout;
    /**
     * When true, onCreateOptionsMenu hides select all and search.
     */
    public boolean limitedMode;
    /**
     * Pixel sizes shared across instances; -1 means not yet read from resources, and onCreate
     * fills each once. itemHeightPx is recomputed by updateItemHeight on layout switches and on
     * resume.
     */
    public static int gridWidthPx = -1,marginPx = -1,
            cellWidthPx = -1,cellHeightPx = -1,itemHeightPx = 0;
    public FastScrollHandler scrollHandler;
    public static String rootPath;
    public static String[] storageRoots = new String[0];
    public ViewState viewState;
    /**
     * Preference values cached for the process, with -1 meaning unread; onCreate reads each key
     * once with -1 as default and substitutes a fixed default when the key is missing.
     */
    public static int savedSortOrder = -1,savedLayoutType = -1,
            savedCopyMove = -1,savedCopyMoveAsk = -1,
            savedSpMediaAuto = -1,savedShowHidden = -1;
    /**
     * Holds adapter.loadGeneration captured when rows were cut, or -1 when no cut has been taken;
     * paste uses it to choose "cp_move" over "cp_copy", and cancel restores cut marks only when it
     * still equals the adapter's current generation.
     */
    public int pendingMoveIndex = -1;

    /**
     * glideInitialized makes onCreate clear Glide's memory cache only in the first instance
     * created in the process.
     */
    public static boolean restoreDone,glideInitialized;
    /** Set by the custom and search screens before onCreate (no effect here). */
    public boolean hideActionButtons, deferLoad;
    public static int launchCounter;

    /**
     * Shared alert for folder actions refused at rootPath, used by the toolbar handlers.
     */
    public static void warnUnsupported(Context context) {
        ActivityGuard.showAlert(context, "Alert","This operation is not supported on the current directory.");
    }

    /**
     * Click handler for the copy/paste bar, dispatched on the view id; it does nothing while
     * rootPath is shown, since there is no folder there to paste into or collect from.
     */
    public void cp_click(View view) {
        String currentDir = getCurrentPath();
        if (currentDir.equals(rootPath)) return;
        switch (view.getId()) {
            case R.id.lxfm_cp_cancel:
            case R.id.lxfm_cp_paste:
                // Paste: the pending cut decides the mode, then a writable SAF URI is obtained for
                // the target when the platform needs one; returning early on a refused grant
                // leaves the bar visible and the collected rows in filteredItems.
                if (view.getId() == R.id.lxfm_cp_paste) {
                    Uri safUri = null;
                    boolean blocked = false;
                    String mode = (pendingMoveIndex != -1)
                            ? "cp_move"
                            : "cp_copy";
                    // With scoped storage, pasting into a folder matched by isStoragePath is
                    // refused with a dialog listing safRoots; other folders need a grant from
                    // requestStorageUri unless they lie under a root's Download directory.
                    if (AppUtils.hasScopedStorage()) {
                        boolean isCopy = mode.equals("cp_copy");
                        if (CompatUtils.isStoragePath(currentDir, SafHelper.safRoots)) {
                            CompatUtils.showAlertDialog(this,
                                    isCopy ? "Copy To..." : "Move To...",
                                    CompatUtils.buildDirectoryBlockedMessage(isCopy ? "Copying" : "Moving"),
                                    SafHelper.safRoots, currentDir, "_from_cp", this);
                            return;
                        } else {
                            // Download folders are pasted into without a SAF grant
                            for (String root : SafHelper.safRoots) {
                                // Example: with a root "/storage/emulated/0", the target
                                // "/storage/emulated/0/Download/a" starts with ".../Download"
                                // (case ignored), so blocked becomes true and safUri stays null
                                // for pasteItems.
                                if (SafHelper.startsWithIgnoreCase(currentDir, new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                                    blocked = true;
                                    break;
                                }
                            }
                            if (!blocked) {
                                safUri = CompatUtils.requestStorageUri(this, currentDir, false, false);
                                if (safUri == null) return;
                            }
                        }
                    } else if (!SafHelper.isPathAllowed(currentDir)) {
                        // Before scoped storage, only paths that isPathAllowed rejects need a SAF
                        // URI, and a null URI aborts the paste.
                        safUri = SafHelper.getSafUri(this, currentDir, false, false);
                        if (safUri == null) return;
                    }
                    // pasteItems receives the target folder, the adapter whose filteredItems hold
                    // the collected rows, the mode, the cached copy_move_ask value and the URI,
                    // which is null when no grant was needed.
                    FileOperations.pasteItems(new File(currentDir), adapter, mode,
                            savedCopyMoveAsk, safUri);
                } else {
                    // Cancel: cut marks are cleared only if the cut was taken in the adapter's
                    // current load generation; when the generation differs, the rows are left
                    // untouched.
                    if (pendingMoveIndex == adapter.loadGeneration) {
                        FileListOps.restoreCutItems(adapter, adapter.filteredItems);
                        AppHelpers.updateSelection(adapter);
                    }
                    // Dropping filteredItems ends the pending copy or cut, and getSourcePath then
                    // returns null.
                    adapter.filteredItems = null;
                }
                cpContainer.setVisibility(View.GONE);
                break;
            case R.id.lxfm_cp_copy:
            case R.id.lxfm_cp_cut:
                // A cut needs write access to the source folder, obtained as for paste except that
                // a folder matched by isStoragePath is accepted without a URI; without access
                // nothing is collected and the bar stays as it was.
                if (view.getId() == R.id.lxfm_cp_cut) {
                    Uri safUri = null;
                    boolean requested = false;

                    if (AppUtils.hasScopedStorage()) {
                        boolean isStorage =
                                CompatUtils.isStoragePath(currentDir, SafHelper.safRoots);

                        if (isStorage) {
                            requested = true;
                        } else {
                            safUri = CompatUtils.requestStorageUri(
                                    this, currentDir, false, false);
                            if (safUri != null) {
                                requested = true;
                            }
                        }
                    } else {
                        if (SafHelper.isPathAllowed(currentDir)) {
                            requested = true;
                        } else {
                            safUri = SafHelper.getSafUri(
                                    this, currentDir, false, false);
                            if (safUri != null) {
                                requested = true;
                            }
                        }
                    }

                    if (!requested) return;

                    // Recording the generation marks the cut as pending, so a later paste moves
                    // instead of copying.
                    pendingMoveIndex = adapter.loadGeneration;
                } else if (pendingMoveIndex != -1) {
                    // A copy takes the place of a pending cut, whose marks come off as on cancel.
                    FileListOps.restoreCutItems(adapter, adapter.filteredItems);
                    AppHelpers.updateSelection(adapter);
                }
                // Switches the bar to paste mode: copy, cut and select all give way to paste, new
                // folder and cancel.
                copyButton.setVisibility(View.GONE);
                cutButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                pasteButton.setVisibility(View.VISIBLE);
                newFolderButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                // collectSelected fills filteredItems, which paste, cancel and getSourcePath read
                // later.
                adapter.filteredItems =
                        FileListOps.collectSelected(adapter, null, -1);
                if (pendingMoveIndex != -1) {
                    // The scroll state is captured before the rows are marked, and it is kept in
                    // savedScrollStates under the current path only when adapter.itemCount is 0.
                    Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
                    FileListOps.markCutItems(adapter, adapter.filteredItems);
                    AppHelpers.updateSelection(adapter);
                    if (adapter.itemCount == 0)
                        adapter.savedScrollStates.put(getCurrentPath(), state);
                }
                // Finishing the action mode closes the selection UI now that the rows are held in
                // filteredItems.
                ActionMode actionMode = adapter.actionMode;
                if (actionMode != null)
                    actionMode.finish();
                break;
            case R.id.lxfm_cp_new_folder:
                // The new folder goes into the folder being browsed, which is also the paste
                // target.
                FolderDialogs.showCreateOrRenameDialog(this, null, currentDir, null);
                break;
            case R.id.lxfm_cp_select_all:
                AppHelpers.selectAll(adapter);
                break;
        }
    }

    /**
     * Handles two results: request code 10 from the search screen, and SAF folder grants; any
     * other code or a non-OK result goes straight to super.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                searchData = data.getStringExtra("search_data");
                searchClick = data.getStringExtra("search_click");
            } else if (requestCode == SafHelper.SAF_REQUEST_CODE) {
                // error starts as the generic failure and is set to null only when a URI is
                // persisted, so a missing URI still reports it.
                String error = "Error: Permission not granted, please retry.";
                if (AppUtils.hasScopedStorage()) {
                    Log.d("========>","======");
                    // lastDocumentInfo describes the folder the user was asked to pick; without it
                    // the grant cannot be checked, and the generic error is shown.
                    CompatUtils.DocumentInfo documentInfo = CompatUtils.lastDocumentInfo;
                    if (documentInfo != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            String uriPath = uri.getPath();
                            // Example: a tree URI path "/tree/primary:Download" splits at colons
                            // into "/tree/primary" and "Download", so folderName is "Download";
                            // with volumeId "primary", volume is "/primary:". Both must match for
                            // the grant to be accepted.
                            String folderName = uriPath.split(Pattern.quote(":"), -1)[1];
                            String volume = "/" + ((String) documentInfo.volumeId).toLowerCase() + ":";
                            if (uriPath.toLowerCase().contains(volume) && ((String) documentInfo.folderName).equalsIgnoreCase(folderName)) {
                                // The permission is made persistent, and the URI is stored under
                                // the preference "saf_key" plus pathKey of the document's storage
                                // path.
                                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                ActivityGuard.stringPref(this, "saf_key" + SafHelper.pathKey((String) documentInfo.storagePath), uri.toString());
                                error = null;
                            } else error = "Error: Wrong folder selected";
                        }
                        if (error == null)
                            Toast.makeText(this, "\u2714 Permission successfully granted.", Toast.LENGTH_LONG).show();
                        else
                            ActivityGuard.showAlert(this, "Alert", error);
                    } else
                        ActivityGuard.showAlert(this, "Alert", error);

                } else {
                    Log.d("========>","=???=====");
                    // Before scoped storage, the grant is tied to SafHelper.pendingRoot; without a
                    // pending root there is nothing to attach it to, and the generic error shows.
                    if (SafHelper.pendingRoot == null) {
                        ActivityGuard.showAlert(this, "Alert", error);
                    } else {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // A tree document id ends with ":" only when a volume's top level was
                            // picked, as in "primary:" rather than "primary:Download"; only that
                            // choice is accepted here.
                            if (DocumentsContract.getTreeDocumentId(uri).endsWith(":")) {
                                int key = SafHelper.pathKey(SafHelper.pendingRoot);
                                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                ActivityGuard.stringPref(this, "saf_key" + key, uri.toString());
                                error = null;
                            }
                            // A returned URI that failed the root check replaces the generic
                            // message with a request to pick the root; a null URI keeps the
                            // generic one.
                            if (error != null)
                                error = "Error: Please select the root directory.";
                        }
                        if (error == null)
                            Toast.makeText(this, "\u2714 Permission successfully granted.", Toast.LENGTH_LONG).show();
                        else ActivityGuard.showAlert(this, "Error", error);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back climbs one folder, and when the parent equals one of storageRoots, rootPath is opened
     * in its place. Back falls through to the default behaviour at rootPath, when there is no
     * path, or when the path has no parent.
     */
    @Override
    public void onBackPressed() {
        boolean handled = false;
        String currentPath = getCurrentPath();
        if (currentPath != null && !currentPath.equals(rootPath)) {
            String parentPath = new File(currentPath).getParent();
            if (parentPath != null) {
                for (String storage : storageRoots)
                    if (parentPath.equals(storage)) {
                        parentPath = rootPath;
                        break;
                    }
                // openFolder is given the folder to open and, as its second argument, the folder
                // being left.
                FileListOps.openFolder(adapter, parentPath, currentPath);
                handled = true;
            }
        }
        if (!handled) super.onBackPressed();
    }

    /**
     * Order matters: volumes are scanned if the static roots are missing, views are bound, cached
     * preferences fill the fields and the layout manager is chosen before the starting folder is
     * set and loaded on the shared executor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!glideInitialized) {
            glideInitialized = true;
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
        // The static roots persist across activities and are rebuilt here only if any of them is
        // null.
        if (rootPath == null || storageRoots == null
                || SafHelper.safRoots == null) {
            AppUtils.scanStorageVolumes(this);
        }
        Intent intent = getIntent();
        initialPath = intent.getStringExtra("dir_path");
        setContentView(R.layout.fileqwert_activity_qw);
        // With an ad manager present, a fullscreen ad is shown and a banner is loaded into the
        // container; otherwise adHolder stays null, which onPause, onResume and onDestroy check.
        if (AdManager.instance != null) {
            AdManager.instance.showFullscreen(this);
            adHolder = new AdHolder(findViewById(R.id.ads_container_layout), AdManager.instance.adSizeOnRv);
            AdManager.instance.loadNextBanner(this, adHolder);
        }
        // infoText is bound only when the "intent_label_info" extra is true and stays null
        // otherwise.
        if (intent.getBooleanExtra("intent_label_info", false))
            infoText = findViewById(R.id.lxfm_act_info);
        warningText = findViewById(R.id.lxfm_fol_act_warning);
        // Each size is read from resources once; the -1 sentinel lasts only until the first
        // instance fills it.
        if (marginPx == -1)
            marginPx = getResources().getDimensionPixelSize(R.dimen.lxfm_margin);
        if (gridWidthPx == -1)
            gridWidthPx = getResources().getDimensionPixelSize(R.dimen.lxfm_rv_grid_width);
        if (cellWidthPx == -1)
            cellWidthPx = getResources().getDimensionPixelSize(R.dimen.lxfm_rv_cwidth);
        if (cellHeightPx == -1)
            cellHeightPx = getResources().getDimensionPixelSize(R.dimen.lxfm_rv_cheight);
        mainLayout = findViewById(R.id.lxfm_fol_act_main_layout);
        progressBar = findViewById(R.id.lxfm_fol_act_load);
        breadcrumbScroll = findViewById(R.id.lxfm_fol_act_sto_sv);
        recyclerView = findViewById(R.id.lxfm_folder_activity_rv);
        cpContainer = findViewById(R.id.lxfm_cp_cont);
        copyButton = findViewById(R.id.lxfm_cp_copy);
        cutButton = findViewById(R.id.lxfm_cp_cut);
        selectAllButton = findViewById(R.id.lxfm_cp_select_all);
        pasteButton = findViewById(R.id.lxfm_cp_paste);
        newFolderButton = findViewById(R.id.lxfm_cp_new_folder);
        cancelButton = findViewById(R.id.lxfm_cp_cancel);
        ImageButton homeButton = findViewById(R.id.lxfm_fol_act_home_btn);
        // When a viewState set before onCreate is enabled, the home button is replaced by an
        // action button indented by marginPx.
        if (viewState != null && viewState.isEnabled) {
            homeButton.setVisibility(View.GONE);
            ImageView actionButton = findViewById(R.id.lxfm_fol_act_action_this);
            actionButton.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) actionButton.getLayoutParams()).leftMargin = marginPx;
        }
        Toolbar toolbar = findViewById(R.id.lxfm_folder_activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Files");
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (useFastScroll) {
            LinearLayout containerView = findViewById(R.id.lxfm_fol_act_rv_scroller);
            // The scroller container forwards its touch events to the handler built over
            // recyclerView.
            scrollHandler = new FastScrollHandler(recyclerView, containerView);
            containerView.setOnTouchListener(scrollHandler);
        }
        // Example: on first launch savedSortOrder is -1, so "file_order_key" is read with default
        // -1; if the key is absent the result is still -1 and 0 is used. Later instances see the
        // cached value and skip the read. The other defaults are copy_move 10, copy_move_ask 1,
        // sp_media_auto 1, show_hidden_key 0 and rv_layout 1.
        if (savedSortOrder == -1 && (savedSortOrder = ActivityGuard.intPref(this, "file_order_key", -1)) == -1)
            savedSortOrder = 0;
        sortOrder = savedSortOrder;
        if (savedCopyMove == -1 && (savedCopyMove = ActivityGuard.intPref(this, "copy_move", -1)) == -1)
            savedCopyMove = 10;
        if (savedCopyMoveAsk == -1 && (savedCopyMoveAsk = ActivityGuard.intPref(this, "copy_move_ask", -1)) == -1)
            savedCopyMoveAsk = 1;
        if (savedSpMediaAuto == -1 && (savedSpMediaAuto = ActivityGuard.intPref(this, "sp_media_auto", -1)) == -1)
            savedSpMediaAuto = 1;
        if (savedShowHidden == -1 && (savedShowHidden = ActivityGuard.intPref(this, "show_hidden_key", -1)) == -1)
            savedShowHidden = 0;
        showHiddenState = savedShowHidden;
        if (savedLayoutType == -1 && (savedLayoutType = ActivityGuard.intPref(this, "rv_layout", -1)) == -1)
            savedLayoutType = 1;
        layoutType = savedLayoutType;
        // The search screen lists rows, whatever layout is saved.
        if (this instanceof FileqwertFolderActivitySearchQw)
            layoutType = 1;
        // Item height depends on layoutType, so it is computed only after layoutType is final.
        updateItemHeight();
        RecyclerView.LayoutManager layoutManager = (layoutType == 1)
                ? new LinearLayoutManager(this)
                : new GridLayoutManager(this, AppHelpers.gridColumns(this, gridWidthPx));
        recyclerView.setLayoutManager(layoutManager);
        // A recreated instance reopens the folder saved by onSaveInstanceState, falling back to
        // the intent's "dir_path".
        String pathToLoad = this.initialPath;
        if (savedInstanceState != null) {
            String savedPath = savedInstanceState.getString("saved_instance_path");
            if (savedPath != null) pathToLoad = savedPath;
        }
        ArrayList pendingList = viewState != null ? viewState.selected : null;
        // Loads the starting directory in the background
        FileListOps.setPath(this, pathToLoad);
        // pendingList carries viewState's selected items when a viewState exists, and null
        // otherwise.
        TaskRunner dataLoader = new TaskRunner(this, pathToLoad, pendingList, 17, 0);
        AppUtils.getOrCreateExecutor().execute(dataLoader);
    }

    /**
     * Folder actions return false when no path is set and show warnUnsupported at rootPath.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        String currentPath = getCurrentPath();
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.lxfm_fol_act_menu_cnew:
                // Creating a folder shows an alert instead of the dialog when the folder no longer
                // exists on disk; both outcomes count as handled.
                if (currentPath == null) return false;
                else if (currentPath.equals(rootPath)) {
                    warnUnsupported(this);
                    return false;
                }
                else if (!new File(currentPath).exists())
                    ActivityGuard.showAlert(this, null, "You can't create folder in this directory");
                else FolderDialogs.showCreateOrRenameDialog(this, null, currentPath, null);
                return true;
            case R.id.lxfm_fol_act_menu_search:
                if (currentPath == null) return false;
                else if (currentPath.equals(rootPath)) warnUnsupported(this);
                else {
                    // The search screen starts in the current folder with request code 10, so its
                    // answer arrives in onActivityResult.
                    Intent newIntent = new Intent(this, FileqwertFolderActivitySearchQw.class);
                    newIntent.putExtra("dir_path", currentPath);
                    newIntent.putExtra("search_data", "random string");
                    if (viewState != null && viewState.items != null) {
                        // The random double autoboxes to a Double key, and the same value goes
                        // into the intent as the token.
                        double arrayKey = Math.random();
                        arrayTokenCache.put(arrayKey, viewState.items);
                        newIntent.putExtra("array_db_token", arrayKey);
                    }
                    startActivityForResult(newIntent, 10);
                    return true;
                }
                return false;
            case R.id.lxfm_fol_act_menu_sort:
                if (currentPath == null) return false;
                else if (currentPath.equals(rootPath)) warnUnsupported(this);
                else {
                    View anchor = findViewById(R.id.lxfm_fol_act_menu_settings);
                    PopupMenu popup = new PopupMenu(this, anchor);
                    popup.inflate(R.menu.fileqwert_sort_activity_qw);
                    // Maps sortOrder to the popup item to check: 1 and 2 check items 1 and 2, and
                    // any other value checks item 0.
                    int checkIndex = (sortOrder == 1) ? 1 :
                            (sortOrder == 2) ? 2 : 0;
                    popup.getMenu()
                            .getItem(checkIndex)
                            .setChecked(true);
                    popup.setOnMenuItemClickListener(new FileSortMenuListener(this, currentPath, popup.getMenu()));
                    // Already showing counts as shown; otherwise it needs an anchor to show
                    popup.show();
                    return true;
                }
                return false;
            case R.id.lxfm_fol_act_menu_select_all:
                if (currentPath == null) return false;
                else if (currentPath.equals(rootPath)) warnUnsupported(this);
                else {
                    AppHelpers.selectAll(adapter);
                    return true;
                }
                return false;
            case R.id.lxfm_fol_act_menu_grid:
                if (currentPath == null) return false;
                else if (currentPath.equals(rootPath)) warnUnsupported(this);
                else {
                    // Switching to grid hides this item and shows the list item, so the toolbar
                    // offers the other layout.
                    item.setVisible(false);
                    menu.findItem(R.id.lxfm_fol_act_menu_list).setVisible(true);
                    if (scrollHandler != null) scrollHandler.reset();
                    // The old manager's scroll state is saved before the swap and restored into
                    // the new manager after notifyDataSetChanged to keep the position; the height
                    // is updated first so rebound rows use the grid size.
                    Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
                    layoutType = 2;
                    updateItemHeight();
                    LinearLayoutManager gridLayoutManager = new GridLayoutManager(this, AppHelpers.gridColumns(this, gridWidthPx));
                    recyclerView.setLayoutManager(gridLayoutManager);
                    adapter.notifyDataSetChanged();
                    gridLayoutManager.onRestoreInstanceState(state);
                    // The static cache is updated so later instances in the process start in grid,
                    // and the value is passed to ActivityGuard.intPref under "rv_layout", the key
                    // onCreate reads.
                    savedLayoutType = 2;
                    ActivityGuard.intPref(this, "rv_layout", 2);
                    return true;
                }
                return false;
            case R.id.lxfm_fol_act_menu_list:
                if (currentPath == null) return false;
                else if (currentPath.equals(rootPath)) warnUnsupported(this);
                else {
                    // Mirrors the grid case, with layoutType 1 and a LinearLayoutManager.
                    item.setVisible(false);
                    menu.findItem(R.id.lxfm_fol_act_menu_grid).setVisible(true);
                    if (scrollHandler != null) scrollHandler.reset();
                    Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
                    layoutType = 1;
                    updateItemHeight();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    adapter.notifyDataSetChanged();
                    linearLayoutManager.onRestoreInstanceState(state);
                    savedLayoutType = 1;
                    ActivityGuard.intPref(this, "rv_layout", 1);
                    return true;
                }
                return false;
            case R.id.lxfm_fol_act_menu_settings:
                startActivity(new Intent(this, FileqwertFolderActivitySettingsQw.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * After resuming ads and recomputing item height, it stops at rootPath; otherwise it reopens
     * the folder when forced or when the hidden-file setting changed without a viewState, opens a
     * folder picked in search, or else runs StorageLoadTask.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.instance != null && adHolder != null) AdManager.resumeAd(adHolder);
        String path = getCurrentPath();
        if (path == null) return;
        if (layoutType != -1) updateItemHeight();
        if (path.equals(rootPath)) return;
        boolean needRefresh = forceRefresh;
        forceRefresh = false;
        // savedShowHidden is static, so a change stored anywhere in the process shows up here as a
        // mismatch; the local copy is updated even when a viewState suppresses the reload.
        if (showHiddenState != FileqwertFolderActivityQw.savedShowHidden) {
            showHiddenState = FileqwertFolderActivityQw.savedShowHidden;
            if (viewState == null) needRefresh = true;
        }
        if (needRefresh) {
            // Opening the path onto itself reloads the current folder.
            FileListOps.openFolder(adapter, path, path);
        } else if (searchClick != null) {
            // searchClick is cleared before opening, so the next resume does not open it again.
            String pathCopy = searchClick;
            this.searchClick = null;
            FileListOps.openFolder(adapter, pathCopy, path);
        } else {
            // The progress bar is shown while StorageLoadTask runs on the shared executor.
            progressBar.setVisibility(View.VISIBLE);
            StorageLoadTask storageLoadTask = new StorageLoadTask(this, 0);
            AppUtils.getOrCreateExecutor().execute(storageLoadTask);
        }
    }

    /**
     * The breadcrumb view's tag holds the current folder; before onCreate binds the view there is
     * no path, and null is returned.
     */
    public final String getCurrentPath() {
        if (breadcrumbScroll != null)
            return (String) breadcrumbScroll.getTag();
        else return null;
    }

    /**
     * Example: at densityDpi 160, list rows get 160 × 50 × 0.7 = 5600 and grid cells get 160 × 50
     * × 0.5 = 4000, with the cast dropping any fraction; the static result is shared by all
     * instances.
     */
    public final void updateItemHeight() {
        itemHeightPx =
                (int) (getResources().getDisplayMetrics().densityDpi * 50 *
                        (layoutType == 1 ? 0.7 : 0.5));
    }

    /**
     * Shows the warning for folders under Android/data/brivelin.app.lee: (?i) ignores case and .+
     * needs text before "/Android/data/", so
     * "/storage/emulated/0/Android/data/brivelin.app.lee/files" shows it. A missing folder leaves
     * visibility unchanged, and the search screen never touches it.
     */
    public final void updateWarningVisibility() {
        if (!(this instanceof FileqwertFolderActivitySearchQw)) {
            String path = getExistingPath();
            if (path != null)
                warningText.setVisibility(
                        path.matches("(?i).+/Android/data/brivelin.app.lee.*") ?
                                View.VISIBLE : View.GONE);
        }
    }

    /** The folder of the rows collected for a copy, cut or delete, or null. */
    public final String getSourcePath() {
        // Only the first collected row is read to find the folder.
        ArrayList items = adapter != null ? adapter.filteredItems : null;
        return items == null || items.isEmpty() ? null
                : ((app.dialog.FileItem) items.get(0)).file.getParent();
    }

    /**
     * Returns the current path only while it exists on disk, so onSaveInstanceState and
     * updateWarningVisibility skip folders that are gone.
     */
    public final String getExistingPath() {
        String path = getCurrentPath();
        return (path == null || !new File(path).exists()) ? null : path;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The fast scroller is reset on every configuration change, as it is on a layout switch.
        if (scrollHandler != null) scrollHandler.reset();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in this.menu so the layout toggles can reach the opposite item; the
        // item for the current layout is hidden so only the switch to the other shows.
        getMenuInflater().inflate(R.menu.fileqwert_activity_qw, menu);
        this.menu = menu;
        menu.findItem(layoutType == 1 ? R.id.lxfm_fol_act_menu_list : R.id.lxfm_fol_act_menu_grid)
                .setVisible(false);
        if (viewState != null && viewState.isChecked)
            menu.findItem(R.id.lxfm_fol_act_menu_cnew).setVisible(false);
        if (limitedMode) {
            menu.findItem(R.id.lxfm_fol_act_menu_select_all).setVisible(false);
            menu.findItem(R.id.lxfm_fol_act_menu_search).setVisible(false);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // Destroying and nulling adHolder keeps the onPause and onResume guards from touching a
        // released ad.
        if (AdManager.instance != null && adHolder != null) {
            AdManager.destroyAd(adHolder);
            adHolder = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (AdManager.instance != null && adHolder != null) AdManager.pauseAd(adHolder);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The path is saved only while it exists, so a recreated activity falls back to "dir_path"
        // instead of reopening a folder that is gone.
        String path = getExistingPath();
        if (path != null) {
            String currentPath = getCurrentPath();
            outState.putString("saved_instance_path", currentPath);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Home button click that opens rootPath from the current folder; it does nothing before a path
     * is set.
     */
    public void storage_home(View view) {
        String currentPath = getCurrentPath();
        if (currentPath != null)
            FileListOps.openFolder(adapter, rootPath, currentPath);
    }
}
