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
import java.util.concurrent.ThreadPoolExecutor;
import app.helpers.ActivityGuard;

public final class ButtonClickListener implements View.OnClickListener
{
    /**
     * 0 is the Cancel button and 1 is the Confirm button. The mode is picked only by the order of
     * the constructor arguments.
     */
    public final int mode;
    public final DialogShowListener2 holder;
    public final InputMethodManager inputMethodManager;
    public final DialogInterface dialog;

    /**
     * Order (holder, dialog, imm) builds the Confirm handler, mode 1.
     */
    public ButtonClickListener(DialogShowListener2 holder, DialogInterface dialog, InputMethodManager inputMethodManager ) {
        this.holder = holder;
	    this.dialog = dialog;
	    this.inputMethodManager = inputMethodManager;
	    this.mode = 1;
    }

    /**
     * Order (holder, imm, dialog) builds the Cancel handler, mode 0. Swapping the last two
     * arguments switches behaviour without any compile error.
     */
    public ButtonClickListener(DialogShowListener2 holder, InputMethodManager inputMethodManager, DialogInterface dialog) {
	    this.holder = holder;
	    this.inputMethodManager = inputMethodManager;
	    this.dialog = dialog;
	    this.mode = 0;
    }

    @Override
    public final void onClick(View view) {

	    switch ( mode ) {
		    case 0:
		    {
			    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			    dialog.cancel();
			    break;
		    }
		    default:
		    {
		        final Context context = holder.context;
		        // Any other context leaves reqAct null and isExpired false, so only a finishing
		        // folder activity is refused up front.
		        final boolean _reqAct = context instanceof FileqwertFolderActivityQw;

		        final FileqwertFolderActivityQw reqAct;
		        final boolean isExpired;

		        if ( _reqAct )
		        {
			        reqAct = (FileqwertFolderActivityQw)context;
		            isExpired = reqAct.isFinishing();
		        }
		        else
		        {
			        reqAct = null;
		            isExpired = false;
		        }

		        String errmsg = (
		            isExpired ? "Error - Please dismiss the dialog and open it again." : null
		        );

		        if ( errmsg != null )
		            ActivityGuard.showAlert( context, "ERROR", errmsg );
		        else
		        {
		            String _emsg = null;

			        // Runs of whitespace become one space and the ends are trimmed, so "  my
			        // folder " becomes "my folder" and an all-blank entry counts as empty.
			        final String title = ((EditText)holder.content)
			            .getText().toString()
			            .replaceAll("\\s{1,}", " ").trim();
		            if ( title.equals("") )
		                _emsg = "Error : Name cannot be left empty.";
		            else
		            {
		                // A non-null item means Rename; null means Create New Folder.
		                final FileItem fileItem = (FileItem)holder.holder;

		                if ( fileItem != null )
		                {
			                FileListAdapter ab = reqAct.adapter;

			                // The rename goes ahead only while the first highlighted index is
			                // still this item's list index; any other selection state is refused.
			                if (
			                    ab.highlightedIndices.size() <= 0
			                        ||
			                    ((Integer) ab.highlightedIndices.get(0)).intValue() != fileItem.listIndex
			                )
			                {
								_emsg = "Error : Rename failed. Please dismiss the dialog and retry again.";
			                }
							else
							{
								File old = fileItem.file;

								if ( ! old.exists() )
									_emsg = "Error : The file you are trying to rename does not exist anymore.";
								else
								{
									String parent = old.getParent();
									File mf_ = new File( parent, title );

									if ( mf_.exists() )
										_emsg = "Error : Rename failed.\n\nTheir exists a file with the same name already.";
									else
									{
										boolean renamed = false;
										// This error is preset so every branch below that does not
										// clear it reports failure.
										_emsg = "Error : [RENAME SAF]Rename error";

										if ( AppUtils.hasScopedStorage() )
										{
											// A directory uses its own path for access checks, a
											// file uses its parent.
											String targetPath = old.isDirectory()
												? old.getPath() : old.getParent();

											if ( CompatUtils.isStoragePath( targetPath, SafHelper.safRoots ) )
											{
												CompatUtils.showAlertDialog(
														reqAct, "Rename", CompatUtils.buildDirectoryBlockedMessage("Renaming"),
														SafHelper.safRoots, targetPath, null,
														dialog
												);
												// "error_perm" is a sentinel: the alert is already
												// shown, and the final check skips the error popup
												// for it.
												_emsg = "error_perm";
											}
											else
											{
												Uri safuri = CompatUtils.requestStorageUri( reqAct, targetPath, false, false );

												if ( safuri != null )
												{
													String nwnam = mf_.getName();
													Uri fileUri = DocumentUtils.resolveDocumentUri( safuri, old );

													if ( fileUri == null )
														_emsg = "Error: [RENAME SAF]Doc uri is null";
													else
													{
														try
														{
															// A null result leaves the preset error in place.
															Uri uerm = DocumentsContract.renameDocument( reqAct.getContentResolver(), fileUri, nwnam );

															if ( uerm != null )
															{
																// Successfully renamed
																_emsg = null;
															}
														}
														catch ( FileNotFoundException erm )
														{
															_emsg = "Error : [RENAME SAF]File not found.";
														}
													}
												}
												else _emsg = "error_perm";
											}

											if ( _emsg == null )
												renamed = true;
										}
										else if ( SafHelper.isPathAllowed( old.getParent() ) )
										{
											// The error is cleared here, so a false renameTo falls
											// through to the generic "Rename failed." message.
											renamed = old.renameTo( mf_ );
											_emsg = null;
										}
										else
										{
											String thatfkingpath = old.isDirectory()
												? old.getAbsolutePath() : parent;

											Uri safuri = SafHelper.getSafUri( reqAct, thatfkingpath, false, false );

											if ( safuri == null )
												_emsg = "error_perm";
											else
											{
												Uri fileUri = DocumentUtils.resolveDocumentUri( safuri, old );

												if ( fileUri == null )
													_emsg = "Error: [RENAME SAF]Doc uri is null";
												else
												{
													try
													{
														Uri uerm = DocumentsContract.renameDocument( reqAct.getContentResolver(), fileUri, title );

														if ( uerm != null )
														{
															// Successfully renamed
															_emsg = null;
														}
													}
													catch ( FileNotFoundException erm )
													{
														_emsg = "Error : [RENAME SAF]File not found.";
													}
												}

												if ( _emsg == null )
													renamed = true;
											}
										}

										if ( ! renamed )
										{
											// A specific error set above is kept; the generic
											// message is used only when none was set.
											if ( _emsg == null )
												_emsg = "Error : Rename failed.";
										}
										else
										{
											// Rename succeeded.

											Runnable runnable = new TaskRunner( new WeakReference<>( reqAct ),
												old, mf_, 22, 0
											);
											// The task runs on the shared pool, and the list and
											// search updates below do not wait for it.
											ThreadPoolExecutor pool = (ThreadPoolExecutor) AppUtils.getOrCreateExecutor();
											pool.execute( runnable );

											// Swap the old file for the renamed one in the cached lists.
											ViewState viewState = reqAct.viewState;
											if ( viewState != null )
											{
												ArrayList currentFiles = viewState.selected;
												if ( currentFiles != null )
												{
													// If old is not in the list, remove does nothing but
													// mf_ is still appended.
													currentFiles.remove( old );
													viewState.selected.add( mf_ );
												}

												ArrayList allFiles = viewState.items;
												if ( allFiles != null )
												{
													allFiles.remove( old );
													viewState.items.add( mf_ );
												}
											}

											if ( reqAct instanceof FileqwertFolderActivitySearchQw )
											{
												FileqwertFolderActivitySearchQw sres = (FileqwertFolderActivitySearchQw) reqAct;
												if ( sres.searchData != null )
												{
													String mname = old.getAbsolutePath(),
														nname = mf_.getAbsolutePath();

													// Values are compared ignoring case, and only the
													// first match is remapped. With no match, a new
													// entry keyed by the old path is added.
													Iterator<Map.Entry<String,String>> ita = sres.searchData.entrySet().iterator();
													Map.Entry<String,String> entry = null;
													String key = null;

													while ( ita.hasNext() )
													{
														entry = ita.next();
														if ( entry .getValue()
															.equalsIgnoreCase(
																mname
														        )
														)
														{
															key = entry.getKey();
															break;
														}
													}

													if ( key != null )
														sres.searchData.put( key, nname );
													else
														sres.searchData.put( mname, nname );
												}
											}

											// The existing item object is updated in place, so its
											// list index stays valid for the selection toggle.
											fileItem.file = mf_; // Associate the new file with the object.
											fileItem.title = title;

											ab.notifyItemChanged( fileItem.listIndex );

											com.google.android.material.snackbar.Snackbar.make(
												reqAct.mainLayout,
												" \u2713 File successfully renamed.", -1
											)
												.show();

											if ( ab.actionMode != null )
												ab.actionMode.finish();
										}

									}
								}

							}
		                }
						else
		                {
		                    // In create mode holder.title carries the parent directory path.
		                    String prnt = holder.title;

		                    // New folder.
		                    File prents = new File( prnt );
			                File mf_ = new File( prents, title );

			                boolean mkSuccess;
							String mErrorMessage = null;

							if ( AppUtils.hasScopedStorage() )
							{
								String targetPath = mf_.getParent();

								if ( targetPath == null )
									mErrorMessage = "Invalid target folder";
								else if ( SafHelper.isPathAllowed(targetPath) )
								{
									// mkdir makes one level only and fails if the folder exists or
									// the parent is missing.
									if ( ! mf_.mkdir() )
										mErrorMessage = "Error : Subfolder creation failed.\n\n"
											+ "Either a same folder already exist or writing to this directory is prohibited by the system.";
								}
								else if ( CompatUtils.isStoragePath( targetPath, SafHelper.safRoots ) )
								{
									CompatUtils.showAlertDialog(
										reqAct, "Create Folder", CompatUtils.buildDirectoryBlockedMessage("Creating"),
										SafHelper.safRoots, targetPath, null,
										dialog
									);
									mErrorMessage = "error_perm";
								}
								else
								{
									Uri safuri = CompatUtils.requestStorageUri( reqAct, targetPath, false, false );

									if ( safuri != null )
										mErrorMessage = DocumentUtils.createDocumentFolder( reqAct, mf_.getParentFile(), safuri, mf_.getName() );
									else
										mErrorMessage = "error_perm";
								}

								// Success here is defined only by the absence of an error message.
								mkSuccess = mErrorMessage == null;
							}
							else if ( SafHelper.isPathAllowed(prnt) )
								mkSuccess = mf_.mkdir();
							else
							{
				                // GET SAF URI
				                Uri safuri =
									SafHelper.getSafUri(
											reqAct, mf_.getParent(), false, false
							            );

				                if ( safuri == null )
				                {
					                mErrorMessage = "error_perm";
					                mkSuccess = false;
				                }
				                else
				                {
					                // createDocumentFolder returns null on success, otherwise an
					                // error text.
					                mErrorMessage = DocumentUtils.createDocumentFolder( reqAct, prents, safuri, title );
					                mkSuccess = mErrorMessage == null;
				                }
							}

			                if ( mkSuccess )
			                {
								// A non-null extra means the dialog came from the storage picker,
								// whose list gets the new folder too.
								FolderDialogs dobj = (FolderDialogs) holder.extra;
								if ( dobj != null )
								{
									StorageAdapter dfAdapter = dobj.adapter;

									// Insert at the first fully visible row.
									int aef = 0, posz;
									if (dfAdapter.itemCount > 0) {
										LinearLayoutManager layoutManager = (LinearLayoutManager) dobj.recyclerView.getLayoutManager();
										View viewAtPosition = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
										// -1 when no visible row is found, and the folder is then
										// appended at the end.
										aef = viewAtPosition == null ? -1 : ((androidx.recyclerview.widget.RecyclerView.LayoutParams) viewAtPosition.getLayoutParams()).getViewLayoutPosition();
									}
									int pos = aef != -1 ? aef : dfAdapter.items.size();

									int itemm = dfAdapter.selectedPosition;

									FastScrollHandler arg = dfAdapter.listener.scrollTouchHelper;
									if ( arg != null )
										arg.reset();

									if ( aef != -1 )
										dfAdapter.items.add( aef, mf_ );
									else
										dfAdapter.items.add( mf_ );

									// itemCount is kept by hand and must match items after every
									// insert.
									dfAdapter.itemCount = dfAdapter.items.size();
									dfAdapter.selectedPosition = posz = pos;

									// The old selection is cleared after selectedPosition already
									// points at the new row.
									if ( itemm != -1 )
										dobj.adapter.notifyItemChanged( itemm );

									dobj.adapter.notifyItemRangeInserted( posz, 1 );

									if ( posz < 2 )
										dobj.recyclerView.scrollToPosition(0);
								}

				                if ( reqAct != null )
				                {
					                String currenthold = reqAct.getCurrentPath();

				                	// The main list is updated only when it is showing the folder
				                	// the new one was created in.
				                	if ( currenthold .equals( prnt ) )
						            {
							            // Item creation is now completed. Proceed
							            // to update the current fileAdapter with
							            // the new file.

										FileItem _holder = AppUtils.createFileItem(
												reqAct, mf_
							                );
										_holder.isSymlink=true;

				                		int _posz = DocumentUtils.nextPosition( reqAct );
						                reqAct.adapter.updateItem( _holder, _posz );
						                reqAct.adapter.notifyItemRangeInserted(
									            _posz, 1
								            );

						                AppHelpers.updateSelection(
									            reqAct.adapter
								            );

										if (_posz < 2)
											reqAct.recyclerView.scrollToPosition(0);
									}
				                }
			                }
			                else
			                {
				                if ( mErrorMessage != null )
									_emsg = mErrorMessage;
								else
									_emsg = "Error : Subfolder creation in this directory"
										+ " unsuccessful.\n\n"
										+ "Either a same folder already exist"
										+ " or writing to this directory is"
										+ " prohibited by the system.";
							}

		                }

					}

					// Any error keeps the dialog open. The two sentinels keep it open without a
					// popup.
					if ( _emsg != null )
					{
						if (
							!_emsg.equals("err_suppress_alert")
								&&
							!_emsg.equals("error_perm")
						)
						{
							ActivityGuard.showAlert( context, "ERROR", _emsg );
						}
					}
					else
					{
						// The keyboard is hidden and the dialog dismissed only on success.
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
