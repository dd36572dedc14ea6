/*
 * Checks that FileqwertFolderActivity1CustActQw lists files handed over through a static cache
 * rather than from a folder. It borrows the directory and helpers of
 * FileqwertFolderActivityQwTest, puts two of its files into
 * FileqwertFolderActivityQw.arrayTokenCache under the key 0.5, and passes that key as array_token.
 */
package brivelin.app.lee.fileqwert;

import static brivelin.app.lee.fileqwert.FileqwertFolderActivityQwTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import brivelin.app.lee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileqwertFolderActivity1CustActQwTest {

    @Test
    public void listsHandedOverFiles() throws Exception {
        // setUp is called by hand because this runner only runs this class's own setup.
        FileqwertFolderActivityQwTest base = new FileqwertFolderActivityQwTest();
        base.setUp();
        ArrayList<File> files = new ArrayList<>(Arrays.asList(new File(base.dir, "c.txt"), new File(base.dir, "a_folder")));
        FileqwertFolderActivityQw.arrayTokenCache.put(0.5, files);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileqwertFolderActivity1CustActQw.class)
                .putExtra("dir_path", "Results").putExtra("array_token", 0.5);
        FileqwertFolderActivity1CustActQw act = Robolectric.buildActivity(FileqwertFolderActivity1CustActQw.class, intent).setup().get();
        settle(act);
        // The files are handed over as c.txt then a_folder but shown as a_folder then c.txt.
        assertEquals("a_folder,c.txt,", names(act));
        // The activity removes the cache entry once it has taken the list.
        assertFalse(FileqwertFolderActivityQw.arrayTokenCache.containsKey(0.5));
        // In this mode the action button shows, while the home button and the create-new menu item
        // stay hidden.
        assertEquals(View.VISIBLE, act.findViewById(R.id.lxfm_fol_act_action_this).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.lxfm_fol_act_home_btn).getVisibility());
        assertFalse(act.menu.findItem(R.id.lxfm_fol_act_menu_cnew).isVisible());
    }
}
