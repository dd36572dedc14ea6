/*
 * Tests the search screen reached from the folder activity, using the other test's setUp and
 * helpers on the same Download/Test files. The options item starts the search for a result, and
 * that started intent is used to build the search activity. A typed query lists the matching
 * folder, and tapping it finishes the search with RESULT_OK. That result is handed back to the
 * folder activity, which moves into the picked folder once resumed.
 */
package brivelin.app.lee.fileqwert;

import static brivelin.app.lee.fileqwert.FileqwertFolderActivityQwTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SearchView;

import brivelin.app.lee.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FileqwertFolderActivitySearchQwTest {

    @Test
    public void searchByNameReturnsPickedFolder() throws Exception {
        FileqwertFolderActivityQwTest base = new FileqwertFolderActivityQwTest();
        base.setUp();
        FileqwertFolderActivityQw act = open(base.dir.getAbsolutePath());
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_search));
        Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
        ActivityController<FileqwertFolderActivitySearchQw> c =
                Robolectric.buildActivity(FileqwertFolderActivitySearchQw.class, intent).setup();
        FileqwertFolderActivitySearchQw search = c.get();
        settle(search);
        assertTrue(search.hasPendingFlag);
        ((SearchView) search.findViewById(R.id.lxfm_fol_act_search_view)).setQuery("B_F", false);
        // The real-time pause lets work triggered by the query start before settle looks at the
        // executor, which would otherwise report no active task and return early.
        Thread.sleep(900);
        settle(search);
        assertEquals("b_folder,", names(search));
        row(search, 0).itemView.performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        shadowOf(act).receiveResult(intent, Activity.RESULT_OK, result);
        // onResume is called by hand after delivering the result, since the test expects the
        // folder change to show only after the activity resumes.
        act.onResume();
        settle(act);
        assertEquals(new File(base.dir, "b_folder").getAbsolutePath(), act.getCurrentPath());
    }
}
