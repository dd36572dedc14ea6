/*
 * Sets up a folder screen from its launch extras. onCreate fills a new ViewState and takes lists
 * handed over through the shared arrayTokenCache under double tokens, removing each entry it
 * reads, before the parent onCreate runs. onSaveInstanceState puts the current lists back under
 * the same tokens so that a recreated instance can pick them up again.
 */
package brivelin.app.lee.fileqwert;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.ViewState;

import java.util.ArrayList;
import java.util.HashMap;

public class FileqwertFolderActivity1CustActQw
	extends FileqwertFolderActivityQw
{
	/**
	 * -1.0 means no list was passed under this token, and both methods skip the cache for that
	 * token.
	 */
	public double arrayToken = -1.0;
	public double arrayDbToken = -1.0;
	
    @Override
    public final void onCreate(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		
		hideActionButtons = intent.getBooleanExtra("hide_act_btns", false);
		
		viewState = new ViewState();
		
		if (!intent.getStringExtra("dir_path").startsWith("/"))
		{
			viewState.isChecked = true;
		}
		
		arrayDbToken = intent.getDoubleExtra("array_db_token", -1.0);
		arrayToken = intent.getDoubleExtra("array_token", -1.0);
		
		{
			HashMap sharedArrays = FileqwertFolderActivityQw.arrayTokenCache;
			if (arrayDbToken != -1.0)
			{
				viewState.items = (ArrayList)(sharedArrays.get(arrayDbToken));
				sharedArrays.remove(arrayDbToken);
			}
			if (arrayToken != -1.0)
			{
				viewState.selected = (ArrayList)sharedArrays.get(arrayToken);
				sharedArrays.remove(arrayToken);
			}
		}
		
		// A missing selection becomes empty. Items then default to a copy of the selection, so
		// with no database list both start out equal.
		if (viewState.selected == null)
			viewState.selected = new ArrayList<>();
		
		viewState.isEnabled = true;
		
		if (viewState.items == null)
			viewState.items = new ArrayList<>(viewState.selected);
		
		// The parent's onCreate runs last so that it sees the fully prepared viewState.
		super.onCreate(savedInstanceState);
	}
	
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
		HashMap sharedArrays = FileqwertFolderActivityQw.arrayTokenCache;
		
		if (arrayToken != -1.0)
			sharedArrays.put(arrayToken, viewState.selected);
		if (arrayDbToken != -1.0)
			sharedArrays.put(arrayDbToken, viewState.items);
		
		super.onSaveInstanceState(outState);
	}
}
