/*
 * Handles the two buttons of the name dialog that renames a listed file or creates a folder.
 * Cancel mode hides the keyboard and cancels the dialog. Confirm mode reads the typed name and
 * does the rename or the folder creation. It works either directly on the File or through a
 * Storage Access Framework tree Uri. It then updates the folder activity's adapter, cached lists
 * and search map, and any open folder chooser, to match. Whether form.item is set decides rename
 * versus create. At the end a non-null error shows an alert, unless it is a suppression marker,
 * and leaves the dialog open; a null error hides the keyboard and dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.helpers.CompatUtils;

import app.jobs.TaskRunner;

import app.storage.DocumentUtils;
import app.concurrent.AppUtils;

import com.bumptech.glide.AppHelpers;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;


import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import app.helpers.ActivityGuard;

public final class ButtonClickListener implements View.OnClickListener
{
    /**
     * Set only by which constructor runs; onClick treats 0 as Cancel and any other value as
     * Confirm.
     */
    public final int mode;
    public final NameDialogShowListener form;
    public final InputMethodManager inputMethodManager;
    public final DialogInterface dialog;

    /**
     * Order (form, dialog, imm) builds the Confirm handler, mode 1.
     */
    public ButtonClickListener(NameDialogShowListener form, DialogInterface dialog, InputMethodManager inputMethodManager ) {
        this.form = form;
	    this.dialog = dialog;
	    this.inputMethodManager = inputMethodManager;
	    this.mode = 1;
    }

    /**
     * Order (form, imm, dialog) builds the Cancel handler, mode 0. Swapping the last two
     * arguments switches behaviour without any compile error.
     */
    public ButtonClickListener(NameDialogShowListener form, InputMethodManager inputMethodManager, DialogInterface dialog) {
	    this.form = form;
	    this.inputMethodManager = inputMethodManager;
	    this.dialog = dialog;
	    this.mode = 0;
    }

    @Override
    public final void onClick(View view) {

	    switch ( mode ) {
		    case 0:
		    {
			    // HIDE_NOT_ALWAYS closes the keyboard unless it was opened with SHOW_FORCED.
			    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			    dialog.cancel();
			    break;
		    }
		    default:
		    {
		        final Context context = form.context;
		        // Any other context leaves folderActivity null and isExpired false, so only a finishing
		        // folder activity is refused up front.
		        final boolean isFolderActivity = context instanceof FileqwertFolderActivityQw;

		        final FileqwertFolderActivityQw folderActivity;
		        final boolean isExpired;

		        if ( isFolderActivity )
		        {
			        folderActivity = (FileqwertFolderActivityQw)context;
		            isExpired = folderActivity.isFinishing();
		        }
		        else
		        {
			        folderActivity = null;
		            isExpired = false;
		        }

		        // The expired case is reported on its own, before the typed name is read, so
		        // nothing is renamed or created for a finishing activity.
		        String errmsg = (
		            isExpired ? "Error - Please dismiss the dialog and open it again." : null
		        );

		        if ( errmsg != null )
		            ActivityGuard.showAlert( context, "ERROR", errmsg );
		        else
		        {
		            String error = null;

			        // Runs of whitespace collapse to one space and the ends are trimmed, so "  my
			        // notes " becomes "my notes" and an all-blank entry becomes empty.
			        final String title = ((EditText)form.input)
			            .getText().toString()
			            .replaceAll("\\s{1,}", " ").trim();
		            if ( title.equals("") )
		                error = "Error : Name cannot be left empty.";
		            else
		            {
		                // A non-null item means rename mode; null falls through to folder creation
		                // in the else branch.
		                final FileItem fileItem = (FileItem)form.item;

		                if ( fileItem != null )
		                {
			                FileListAdapter adapter = folderActivity.adapter;

			                // The rename goes ahead only while the row being renamed is still the
			                // first highlighted index. If the selection was cleared or moved, e.g.
			                // highlightedIndices [4] with listIndex 7, the dialog is treated as
			                // stale and the user is told to retry.
			                if (
			                    adapter.highlightedIndices.size() <= 0
			                        ||
			                    ((Integer) adapter.highlightedIndices.get(0)).intValue() != fileItem.listIndex
			                )
			                {
								error = "Error : Rename failed. Please dismiss the dialog and retry again.";
			                }
							else
							{
								File old = fileItem.file;

								if ( ! old.exists() )
									error = "Error : The file you are trying to rename does not exist anymore.";
								else
								{
									String parent = old.getParent();
									// The new name stays in the same parent directory; only the
									// last path element changes.
									File newFile = new File( parent, title );

									if ( newFile.exists() )
										error = "Error : Rename failed.\n\nTheir exists a file with the same name already.";
									else
									{
										boolean renamed = false;
										// Preset so that a SAF rename returning a null Uri without
										// throwing still ends as a failure with this message.
										error = "Error : [RENAME SAF]Rename error";

										if ( AppUtils.hasScopedStorage() )
										{
											// A directory needs access to itself and a file to its
											// containing folder: /x/Docs/a.txt asks for /x/Docs,
											// and the folder /x/Docs also asks for /x/Docs.
											String targetPath = old.isDirectory()
												? old.getPath() : old.getParent();

											// Paths that CompatUtils.isStoragePath matches against
											// SafHelper.safRoots get an explanatory dialog instead
											// of a rename; error_perm then keeps the generic alert
											// from also appearing.
											if ( CompatUtils.isStoragePath( targetPath, SafHelper.safRoots ) )
											{
												CompatUtils.showAlertDialog(
														folderActivity, "Rename", CompatUtils.buildDirectoryBlockedMessage("Renaming"),
														SafHelper.safRoots, targetPath, null,
														dialog
												);
												error = "error_perm";
											}
											else
											{
												// A null tree Uri means no access was obtained,
												// which is recorded only as error_perm, so no alert
												// follows.
												Uri treeUri = CompatUtils.requestStorageUri( folderActivity, targetPath, false, false );

												if ( treeUri != null )
												{
													String newName = newFile.getName();
													// The document Uri is resolved inside the granted
													// tree; null means old could not be located there.
													Uri fileUri = DocumentUtils.resolveDocumentUri( treeUri, old );

													if ( fileUri == null )
														error = "Error: [RENAME SAF]Doc uri is null";
													else
													{
														try
														{
															// renameDocument returns the Uri of the renamed
															// document; only a non-null result clears the preset
															// error.
															Uri renamedUri = DocumentsContract.renameDocument( folderActivity.getContentResolver(), fileUri, newName );

															if ( renamedUri != null )
															{
																// Successfully renamed
																error = null;
															}
														}
														catch ( FileNotFoundException e )
														{
															error = "Error : [RENAME SAF]File not found.";
														}
													}
												}
												else error = "error_perm";
											}

											// renamed is derived from error here, so any message
											// still set means failure.
											if ( error == null )
												renamed = true;
										}
										else if ( SafHelper.isPathAllowed( old.getParent() ) )
										{
											// Direct File rename; error is cleared so that a false
											// return is reported later as the generic rename
											// failure text.
											renamed = old.renameTo( newFile );
											error = null;
										}
										else
										{
											String grantPath = old.isDirectory()
												? old.getAbsolutePath() : parent;

											// Outside the allowed paths on devices without scoped
											// storage, a SAF tree Uri is requested for the
											// directory itself or for the file's parent, as in the
											// scoped branch.
											Uri treeUri = SafHelper.getSafUri( folderActivity, grantPath, false, false );

											if ( treeUri == null )
												error = "error_perm";
											else
											{
												Uri fileUri = DocumentUtils.resolveDocumentUri( treeUri, old );

												if ( fileUri == null )
													error = "Error: [RENAME SAF]Doc uri is null";
												else
												{
													try
													{
														Uri renamedUri = DocumentsContract.renameDocument( folderActivity.getContentResolver(), fileUri, title );

														if ( renamedUri != null )
														{
															// Successfully renamed
															error = null;
														}
													}
													catch ( FileNotFoundException e )
													{
														error = "Error : [RENAME SAF]File not found.";
													}
												}

												if ( error == null )
													renamed = true;
											}
										}

										// The fallback message covers the direct renameTo case,
										// the only branch that can leave renamed false with error
										// null.
										if ( ! renamed )
										{
											if ( error == null )
												error = "Error : Rename failed.";
										}
										else
										{
											// Rename succeeded.

											Runnable runnable = new TaskRunner( new WeakReference<>( folderActivity ),
												old, newFile, 22, 0
											);
											// The TaskRunner built above holds the activity
											// through a WeakReference, so the queued task does not
											// keep a finishing activity strongly reachable.
											ExecutorService pool = AppUtils.getOrCreateExecutor();
											pool.execute( runnable );

											// Swap the old file for the renamed one in the cached lists.
											ViewState viewState = folderActivity.viewState;
											if ( viewState != null )
											{
												// File.equals compares abstract paths, so remove
												// finds old only under the same path; the renamed
												// file is appended at the end, not placed at old's
												// index.
												ArrayList currentFiles = viewState.selected;
												if ( currentFiles != null )
												{
													// If old is not in the list, remove does nothing but
													// newFile is still appended.
													currentFiles.remove( old );
													viewState.selected.add( newFile );
												}

												ArrayList allFiles = viewState.items;
												if ( allFiles != null )
												{
													allFiles.remove( old );
													viewState.items.add( newFile );
												}
											}

											if ( folderActivity instanceof FileqwertFolderActivitySearchQw )
											{
												FileqwertFolderActivitySearchQw searchActivity = (FileqwertFolderActivitySearchQw) folderActivity;
												if ( searchActivity.searchData != null )
												{
													String oldPath = old.getAbsolutePath(),
														newPath = newFile.getAbsolutePath();

													// Finds the first entry whose value equals the old
													// path, ignoring case, and points its key at
													// newPath. If none matches, oldPath itself becomes a
													// new key. For example, {k: /a/B.txt} with /a/b.txt
													// renamed to /a/c.txt becomes {k: /a/c.txt}.
													Iterator<Map.Entry<String,String>> entries = searchActivity.searchData.entrySet().iterator();
													Map.Entry<String,String> entry = null;
													String key = null;

													while ( entries.hasNext() )
													{
														entry = entries.next();
														if ( entry .getValue()
															.equalsIgnoreCase(
																oldPath
														        )
														)
														{
															key = entry.getKey();
															break;
														}
													}

													if ( key != null )
														searchActivity.searchData.put( key, newPath );
													else
														searchActivity.searchData.put( oldPath, newPath );
												}
											}

											fileItem.file = newFile; // Associate the new file with the object.
											fileItem.title = title;

											// Rebinds only the renamed row, so its title and file
											// show the new values.
											adapter.notifyItemChanged( fileItem.listIndex );

											// A duration of -1 is Snackbar.LENGTH_SHORT.
											com.google.android.material.snackbar.Snackbar.make(
												folderActivity.mainLayout,
												" \u2713 File successfully renamed.", -1
											)
												.show();

											// Finishing the action mode ends the selection that
											// the highlight check above relied on.
											if ( adapter.actionMode != null )
												adapter.actionMode.finish();
										}

									}
								}

							}
		                }
						else
		                {
		                    // In create mode form.title carries the parent directory path.
		                    String parentPath = form.title;

		                    // New folder.
		                    File parentDir = new File( parentPath );
			                // title is a single cleaned name, so the folder is created directly
			                // inside parentDir.
			                File newFile = new File( parentDir, title );

			                boolean created;
							String createError = null;

							// Under scoped storage, allowed paths use mkdir and SAF-root paths
							// only show the explanatory dialog; all other paths go through a
							// requested tree Uri.
							if ( AppUtils.hasScopedStorage() )
							{
								String targetPath = newFile.getParent();

								if ( targetPath == null )
									createError = "Invalid target folder";
								else if ( SafHelper.isPathAllowed(targetPath) )
								{
									// mkdir also returns false when the folder already exists,
									// which this message covers.
									if ( ! newFile.mkdir() )
										createError = "Error : Subfolder creation failed.\n\n"
											+ "Either a same folder already exist or writing to this directory is prohibited by the system.";
								}
								else if ( CompatUtils.isStoragePath( targetPath, SafHelper.safRoots ) )
								{
									CompatUtils.showAlertDialog(
										folderActivity, "Create Folder", CompatUtils.buildDirectoryBlockedMessage("Creating"),
										SafHelper.safRoots, targetPath, null,
										dialog
									);
									createError = "error_perm";
								}
								else
								{
									Uri treeUri = CompatUtils.requestStorageUri( folderActivity, targetPath, false, false );

									// createDocumentFolder returns an error string, or null on
									// success, which then sets created.
									if ( treeUri != null )
										createError = DocumentUtils.createDocumentFolder( folderActivity, newFile.getParentFile(), treeUri, newFile.getName() );
									else
										createError = "error_perm";
								}

								created = createError == null;
							}
							else if ( SafHelper.isPathAllowed(parentPath) )
								created = newFile.mkdir();
							else
							{
				                // GET SAF URI
				                Uri treeUri =
									SafHelper.getSafUri(
											folderActivity, newFile.getParent(), false, false
							            );

				                // Without a tree Uri only error_perm is recorded, so the final
				                // alert is suppressed as in the rename path.
				                if ( treeUri == null )
				                {
					                createError = "error_perm";
					                created = false;
				                }
				                else
				                {
					                createError = DocumentUtils.createDocumentFolder( folderActivity, parentDir, treeUri, title );
					                created = createError == null;
				                }
							}

			                if ( created )
			                {
								// form.extra holds the folder chooser when one launched this
								// dialog; the new folder is then inserted into the chooser's list
								// too.
								FolderDialogs picker = (FolderDialogs) form.extra;
								if ( picker != null )
								{
									StorageAdapter pickerAdapter = picker.adapter;

									// Insert at the first fully visible row.
									int firstVisible = 0, insertedAt;
									// With an empty list firstVisible stays 0, so the folder goes
									// to index 0. Otherwise it takes the layout position of the
									// first completely visible row, or -1 when no such view is
									// found.
									if (pickerAdapter.itemCount > 0) {
										LinearLayoutManager layoutManager = (LinearLayoutManager) picker.recyclerView.getLayoutManager();
										View viewAtPosition = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
										firstVisible = viewAtPosition == null ? -1 : ((androidx.recyclerview.widget.RecyclerView.LayoutParams) viewAtPosition.getLayoutParams()).getViewLayoutPosition();
									}
									// pos is the index the folder ends up at: the visible row
									// index, or for -1 the list size before the append, e.g. 5
									// items gives index 5.
									int pos = firstVisible != -1 ? firstVisible : pickerAdapter.items.size();

									// Saved before selectedPosition moves, so the previously
									// selected row can be redrawn unselected.
									int previousSelection = pickerAdapter.selectedPosition;

									FastScrollHandler scrollHandler = pickerAdapter.picker.scrollTouchHelper;
									if ( scrollHandler != null )
										scrollHandler.reset();

									if ( firstVisible != -1 )
										pickerAdapter.items.add( firstVisible, newFile );
									else
										pickerAdapter.items.add( newFile );

									// itemCount is kept in step with items by hand after the
									// insert.
									pickerAdapter.itemCount = pickerAdapter.items.size();
									pickerAdapter.selectedPosition = insertedAt = pos;

									if ( previousSelection != -1 )
										picker.adapter.notifyItemChanged( previousSelection );

									picker.adapter.notifyItemRangeInserted( insertedAt, 1 );

									// Inserting at index 0 or 1 scrolls to the top so the new row
									// is in view.
									if ( insertedAt < 2 )
										picker.recyclerView.scrollToPosition(0);
								}

				                // The main list changes only when it is currently showing the
				                // parent directory, compared by exact string equality.
				                if ( folderActivity != null )
				                {
					                String currentPath = folderActivity.getCurrentPath();

				                	if ( currentPath .equals( parentPath ) )
						            {
							            // Item creation is now completed. Proceed
							            // to update the current fileAdapter with
							            // the new file.

										FileItem newItem = AppUtils.createFileItem(
												folderActivity, newFile
							                );
										newItem.highlighted=true;

				                		// notifyItemRangeInserted with a count of 1 must match the
				                		// single item updateItem places at this index.
				                		int newPosition = DocumentUtils.nextPosition( folderActivity );
						                folderActivity.adapter.updateItem( newItem, newPosition );
						                folderActivity.adapter.notifyItemRangeInserted(
									            newPosition, 1
								            );

						                AppHelpers.updateSelection(
									            folderActivity.adapter
								            );

										if (newPosition < 2)
											folderActivity.recyclerView.scrollToPosition(0);
									}
				                }
			                }
			                else
			                {
				                // createError carries the specific cause when there is one;
				                // otherwise mkdir simply returned false.
				                if ( createError != null )
									error = createError;
								else
									error = "Error : Subfolder creation in this directory"
										+ " unsuccessful.\n\n"
										+ "Either a same folder already exist"
										+ " or writing to this directory is"
										+ " prohibited by the system.";
							}

		                }

					}

					// error_perm and err_suppress_alert leave the dialog open without an alert.
					// Any other message is shown, and the dialog also stays open so a corrected
					// name can be entered.
					if ( error != null )
					{
						if (
							!error.equals("err_suppress_alert")
								&&
							!error.equals("error_perm")
						)
						{
							ActivityGuard.showAlert( context, "ERROR", error );
						}
					}
					else
					{
						// Only success hides the keyboard and dismisses; Cancel uses cancel()
						// instead.
						inputMethodManager
							.hideSoftInputFromWindow(
								view.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS
							);
						dialog.dismiss();
					}

			    }
				break;

			}
	    }
	}
}
