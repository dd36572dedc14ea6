package brivelin.app.lee.fileqwert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import adapter.IndexedClickListener;
import app.concurrent.AppUtils;
import app.dialog.SearchQueryListener;
import app.dialog.ViewState;
import app.helpers.DispatchRunnable;

import brivelin.app.lee.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Search mode of the folder activity; it can be handed its item list through a shared token and
 * returns its outcome to the caller when it finishes.
 */
public class FileqwertFolderActivitySearchQw extends FileqwertFolderActivityQw {

    public boolean hasPendingFlag;
    public String searchText;
    public ArrayList pendingItems;
    public String clickedSearch;

    public double dbToken = -1;
    public HashMap searchData = null;

    public SearchView searchView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //initialise view state object
        viewState = new ViewState();
        viewState.isVisible = true;

        // create the selected items list up ahead
        viewState.selected = new ArrayList();

        Intent intent = getIntent();

        if (intent.getStringExtra("search_data") != null) {

            // collect search data to return to the caller
            searchData = new HashMap();
        }

        // get array data if it was passed
        dbToken = intent.getDoubleExtra("array_db_token", -1);

        // The token defaults to -1 when the extra is absent, so -1 means no shared list was handed
        // over.
        if (dbToken != -1) {

            viewState.items = (ArrayList) FileqwertFolderActivityQw.arrayTokenCache.get(dbToken);
            // The entry is removed once picked up, so each token hands over its list only once and
            // the shared map keeps no reference to it.
            FileqwertFolderActivityQw.arrayTokenCache.remove(dbToken);
        }
        else {

            // Only this path creates pendingItems; when a shared list was handed over it is not
            // created here.
            pendingItems = new ArrayList();
        }

        // Both viewState and deferLoad are set before super.onCreate runs.
        deferLoad = false;
        super.onCreate(savedInstanceState);

        //setup search views
        findViewById(R.id.lxfm_fol_act_search_back).setOnClickListener(new IndexedClickListener(
                9
                , this
        ));
        searchView = findViewById(R.id.lxfm_fol_act_search_view);
        searchView.requestFocus();

        // setup the search query listener
        searchView.setOnQueryTextListener(new SearchQueryListener(
                this
        ));

        // disable nested scrolling
        recyclerView.setNestedScrollingEnabled(false);

        // hide the toolbar and navigation
        findViewById(R.id.lxfm_folder_activity_toolbar).setVisibility(View.GONE);
        findViewById(R.id.lxfm_fol_act_nav_cont).setVisibility(View.GONE);

        // display search layout
        findViewById(R.id.lxfm_fol_act_search_cont).setVisibility(View.VISIBLE);

        // run the initial load in the background
        AppUtils.getOrCreateExecutor().execute(
                new DispatchRunnable(
                        viewState
                        , this
                        , 20
                )
        );
    }

    @Override
    public final void finish() {

        // A clicked result takes priority over collected search data. If neither applies, no
        // result is set and the caller receives the default cancelled result.
        if (clickedSearch != null) {

            // a search index was clicked, return its state
            Intent intent = new Intent();
            intent.putExtra("search_click", clickedSearch);
            setResult(Activity.RESULT_OK, intent);
        }
        else if (searchData != null && searchData.size() > 0) {

            // return the collected search data
            JSONObject jObj = new JSONObject(searchData);

            Intent intent = new Intent();
            intent.putExtra("search_data", jObj.toString());
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    public final void onBackPressed() {

        // Back goes through finish so the result above is still set.
        finish();
    }
}
