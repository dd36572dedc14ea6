/*
 * Builds the folder-chooser dialog and the create-or-rename name dialog, and lists the subfolders
 * a chooser can show. showStorageDialog inflates the chooser and keeps the raw path as the tag of
 * pathText, where getCurrentPath reads it. It wires the home, sort and new-folder buttons to
 * ActionClickListener modes 0, 1 and 2, shows the dialog, and then queues a DispatchRunnable for
 * the path on the shared executor. showCreateOrRenameDialog hands the chooser, the parent path and
 * the optional item to a NameDialogShowListener that runs when the dialog shows. recyclerView and
 * scrollTouchHelper are set by showStorageDialog, and the name dialog's confirm handler reads them
 * together with adapter.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.DispatchRunnable;
import app.concurrent.AppUtils;

import brivelin.app.lee.InstafbAppSettingsActivityQw;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

public final class FolderDialogs {

	public TextView pathText;
	public RecyclerView recyclerView;

	public final Activity activity;
	public final ArrayList folders;

	public StorageAdapter adapter;

	/**
	 * True only when the host is the settings activity; set once in the constructor.
	 */
	public boolean fromSettings;
	
	public FastScrollHandler scrollTouchHelper;

	public static int lastPosition = -1;
	
	/** Folder-chooser sort order, -1 until read from pref "dir_order_key" (DispatchRunnable 21). */
	public static int sortOrder = -1;

	public FolderDialogs(androidx.appcompat.app.AppCompatActivity host, ArrayList folders) {
		this.activity = host;
		this.folders = folders;

		if ( host instanceof InstafbAppSettingsActivityQw )
		    this.fromSettings = true;
	}

	/**
	 * Returns the unformatted path stored as the tag, not the " > " text shown; null until
	 * showStorageDialog has run.
	 */
	public final String getCurrentPath() {
		final TextView pathView = pathText;
		if ( pathView != null )
			return (String)pathView.getTag();
		else return null;
	}

	public final void showStorageDialog(String path, String toast, String header) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		
		LayoutInflater inflater = LayoutInflater.from(activity);

		View dialogView = inflater.inflate(R.layout.fileqwert_storage_dia_qw, null);

		TextView headerView = (TextView) dialogView.findViewById(R.id.lxfm_sto_dia_header);
		headerView.setText(header);

		pathText = (TextView) dialogView.findViewById(R.id.lxfm_sto_dia_ptext);
		String[] roots = SafHelper.safRoots;
		String root = null;
		// The first root in safRoots order that prefixes path, ignoring case, is taken, so the
		// order matters if roots nest.
		for ( String r : roots )
		{
			if ( SafHelper.startsWithIgnoreCase(path, r) )
			{
				root = r;
				break;
			}
		}

		// Show the storage label in place of the root path.
		String shownPath = path;
		if ( root != null )
		{
			String label = AppUtils.getStorageLabel(new File(root));
			if ( label != null )
				shownPath = SafHelper.replacePrefixIgnoreCase(path, root, label);
		}

		// Each slash left after the prefix replacement is shown as " > ", while the tag keeps the
		// original path.
		String displayPath = SafHelper.replacePrefixIgnoreCase(shownPath, "/", "")
			.replace("/", " > ");
		pathText.setText(displayPath);
		pathText.setTag(path);

		ImageButton newFolderButton = (ImageButton) dialogView.findViewById(R.id.lxfm_sto_dia_nfolder);
		ImageButton sortButton = (ImageButton) dialogView.findViewById(R.id.lxfm_sto_dia_reorder);
		ImageButton homeButton = (ImageButton) dialogView.findViewById(R.id.lxfm_sto_dia_home);
		recyclerView = (RecyclerView) dialogView.findViewById(R.id.lxfm_sto_dia_lv);

		LinearLayout scrollbar = (LinearLayout) dialogView.findViewById(R.id.lxfm_sto_dia_rv_scroller);
		FastScrollHandler touchHelper;
		// Kept in scrollTouchHelper so the confirm handler can reset it before inserting a new
		// folder.
		scrollbar.setOnTouchListener(touchHelper = new FastScrollHandler( recyclerView, scrollbar ) );
		this.scrollTouchHelper = touchHelper;
		
		
	    LinearLayoutManager mgr = new LinearLayoutManager(activity);
		
		recyclerView.setLayoutManager(mgr);
		

		// setCancelable(false) stops the back key and outside touches from cancelling, so back
		// presses are left to StorageBackKeyListener.
		dialog
			.setView(dialogView)
			.setCancelable(false)
			.setNegativeButton("Cancel", new ads.DialogDismissListener(10))
			.setOnCancelListener( new EmptyCancelListener() )
			.setOnKeyListener( new StorageBackKeyListener(this) )
			.setPositiveButton("Confirm", null);

		homeButton.setOnClickListener(
				new ActionClickListener(this, 0)
				);

		sortButton.setOnClickListener(
				new ActionClickListener(this, 1)
				);

		newFolderButton.setOnClickListener(
				new ActionClickListener(this, 2)
				);

		final AlertDialog alert = dialog.create();
		
		// On show listener
		alert.setOnShowListener(new DialogShowListener(this, alert, toast) );
		alert.show();

		DispatchRunnable runnable = new DispatchRunnable(this, path, 21
		);
		
		ExecutorService pool = AppUtils.getOrCreateExecutor();
		pool.execute(runnable);
	}

	/**
	 * A null item means create a folder in parentPath; a non-null item means rename that item.
	 */
	public static void showCreateOrRenameDialog(final Context c, final FolderDialogs picker, String parentPath, final FileItem item) {

		LayoutInflater inflater = LayoutInflater.from(c);
		View dialogView = inflater.inflate(R.layout.fileqwert_create_folder_dia_qw, null);

		final EditText fileName = (EditText)dialogView.findViewById(R.id.lxfm_cr_fol_text);
		final TextView dTitle = (TextView)dialogView.findViewById(R.id.lxfm_cr_fol_title);
		String hint;

		if ( item != null )
		{
			String name = item.file.getName();
			fileName.setText( name );

			// Only the base name is preselected: report.pdf selects 0 to 6, a name without a dot
			// is selected whole, and .bashrc gets an empty selection at 0.
			int start = 0;
			int end = name.lastIndexOf(".");
			if ( end == -1 )
				end = name.length();
			fileName.setSelection(start, end);

			dTitle.setText("Rename");
			hint = "New Name";
		}
		else
		{
			dTitle.setText("Create New Folder");
			hint = "Folder Name";
		}
		fileName.setHint(hint);

		AlertDialog alertDialog = new AlertDialog.Builder(c)
			.setView(dialogView)
			.setPositiveButton("Confirm", null)
			.setNegativeButton("Cancel", null)
			.create();

		// Keeps a stray tap outside the dialog from discarding the typed name.
		alertDialog.setCanceledOnTouchOutside(false);

		// On show listener
		alertDialog.setOnShowListener(new NameDialogShowListener( c, alertDialog, fileName, item, parentPath, picker) );
		alertDialog.show();
		fileName.requestFocus();

		// Keep the soft keyboard open for the name field.
		Window window = alertDialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
	}

	/**
	 * Returns the readable subdirectories of path, sorted by sortBy. The list is empty when path
	 * is missing or cannot be listed. A non-null excluded must not be empty, since element 0 is read.
	 */
	public static ArrayList listSubfolders(String path, ArrayList excluded, int sortBy) {

		ArrayList pathlist = new ArrayList();

		File file = new File(path);

		// A missing path, or a null listFiles result as for a plain file or an unlistable
		// directory, returns the empty list.
		if ( file.exists() ) {

			File[] children = file.listFiles();

			if ( children != null ) {

				// Entries of excluded from index 1 on are skipped only when excluded's first entry equals path
				// exactly, with case-sensitive matching.
				boolean excludeFirst = (
					excluded != null
					&&
					((File)excluded.get(0)).getAbsolutePath().equals( path )
				);

				// A state of 1 means hidden folders are listed too.
				int hiddenState = FileqwertFolderActivityQw.savedShowHidden;
				boolean showHidden = hiddenState == 1;

				inner:
				for ( File f : children ) {

					if ( ! f.canRead() )
						continue;

					if ( ! f.isDirectory() )
						continue;

					if ( ! showHidden && f.getName().startsWith(".") )
						continue;

					if ( excludeFirst )
					{
						int excludedCount = excluded.size();

						boolean matched = false;
						// Index 0 is the directory marker checked above, so only later entries are
						// compared by absolute path.
						for ( int index = 1; index < excludedCount; index++ )
						{
							matched =  ((File)excluded.get(index)).getAbsolutePath()
								.equals(
									f.getAbsolutePath()
								);
							
							if ( matched ) break;
						}

						if ( matched ) continue inner;
					}

					pathlist.add( f );

				}

				// Sorting happens once, after all filtering; FileSortComparator receives sortBy
				// unchanged.
				Collections.sort( pathlist, new FileSortComparator(
					sortBy, 1
				));

			}

		}

		return pathlist;
	}

}
