/*
 * Runs a search each time the query text changes. A blank query empties the result list at once.
 * Any other query is stored in activity.searchText and handed to a background TaskRunner (mode 21)
 * while the progress bar shows. Until the activity's hasPendingFlag is set, typing only shows an
 * alert.
 */
package app.dialog;

import android.view.View;
import android.widget.SearchView;

import app.jobs.TaskRunner;
import app.concurrent.AppUtils;

import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import java.util.ArrayList;
import app.helpers.ActivityGuard;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final FileqwertFolderActivitySearchQw activity;

    public SearchQueryListener(FileqwertFolderActivitySearchQw activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        FileqwertFolderActivitySearchQw activity = this.activity;
        if (!activity.hasPendingFlag) {
            ActivityGuard.showAlert(activity, "Alert", "Search not ready, please wait for a second or more...");
            return false;
        }
        // Case and surrounding spaces are dropped, so "  Foo " and "foo" search the same.
        String toSearch = query.trim().toLowerCase();
        if (toSearch.equals("")) {
            activity.progressBar.setVisibility(View.GONE);
            activity.searchText = null;
            activity.adapter.setItems(new ArrayList<>());
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.searchText = toSearch;
            activity.progressBar.setVisibility(View.VISIBLE);
            // Each change starts its own task on the shared executor; searchText always holds the
            // latest query.
            AppUtils.getOrCreateExecutor().execute(new TaskRunner(activity, toSearch, activity.viewState, 21, 0));
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String q) {
        // false leaves submit handling to SearchView itself.
        return false;
    }
}
