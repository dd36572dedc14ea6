/*
 * Settings screen for hidden files, the media option and how copy/move handles name clashes,
 * sharing its state with FileqwertFolderActivityQw through statically imported saved* fields and
 * marginPx. onCreate first fills any cache field still at the sentinel 10 from stored preferences,
 * then sets the boxes from the cache, and only then attaches listeners. onOptionChecked does
 * nothing until onResume has set resumed. After that it turns each change into an int code and
 * updates the shown Yes/No text. For the copy/move choice it also unchecks the boxes that no
 * longer match.
 */
package brivelin.app.lee.fileqwert;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.CheckChangeListener;

import app.helpers.ActivityGuard;

import static brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.*;

import brivelin.app.lee.R;

/**
 * Settings screen. Each change updates a saved* cache field and is passed to ActivityGuard.intPref under its
 * preference key.
 */
public class FileqwertFolderActivitySettingsQw extends AppCompatActivity {

    /**
     * Replace, keep and none boxes in that order; the position of each matches the copy/move mode
     * 0, 1 or 2 that it selects.
     */
    public CheckBox[] copyMoveBoxes;

    public CheckBox showHiddenBox;
    public CheckBox mediaAutoBox;

    public TextView showHiddenText;
    public TextView mediaAutoText;

    /**
     * Set in onResume; until then onOptionChecked ignores every check change, so states applied
     * while the screen is being built are not written back as preferences.
     */
    public boolean resumed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setup layout
        setContentView(R.layout.fileqwert_activity_settings_qw);

        //get and show toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.lxfm_fol_act_settings_toolbar));

        // display home indicator
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The copy/move block is shown without its title and padded with the shared marginPx,
        // doubled on the left.
        findViewById(R.id.lxfm_fol_act_cm_title).setVisibility(View.GONE);
        findViewById(R.id.lxfm_fol_act_cm_wrapper).setPadding(
                marginPx * 2
                , 0
                , marginPx
                , marginPx
        );

        // get checkbox references
        showHiddenBox = findViewById(R.id.lxfm_fol_act_set_shchk);
        mediaAutoBox = findViewById(R.id.lxfm_fol_act_set_clrchk);

        // get checkbox text references
        showHiddenText = findViewById(R.id.lxfm_fol_act_set_shtext2);
        mediaAutoText = findViewById(R.id.lxfm_fol_act_set_clrtext2);

        // set ref to copy/move checkboxes
        copyMoveBoxes = new CheckBox[] {
            (CheckBox) findViewById(R.id.lxfm_fol_act_cm_replace)
            , (CheckBox) findViewById(R.id.lxfm_fol_act_cm_keep)
            , (CheckBox) findViewById(R.id.lxfm_fol_act_cm_none)
        };

        // ref to ask checkbox
        final CheckBox copyMoveAskBox = findViewById(R.id.lxfm_fol_act_cm_ask);

        // load copy/move values if not cached yet
        if (savedCopyMoveAsk == 10) {

            // A cache value of 10 means the preference has not been read yet; a missing
            // copy_move_ask reads as -1 and becomes 1, so asking is on by default.
            int value = ActivityGuard.intPref(
                    FileqwertFolderActivitySettingsQw.this
                    , "copy_move_ask"
                    , -1
            );
            savedCopyMoveAsk = value == -1 ? 1 : value;
        }

        if (savedCopyMove == 10) {

            int value = ActivityGuard.intPref(
                    FileqwertFolderActivitySettingsQw.this
                    , "copy_move"
                    , -1
            );
            // A missing copy_move preference leaves savedCopyMove at 10, which matches no case of
            // the switch below, so no copy/move box starts checked.
            if (value != -1) savedCopyMove = value;
        }

        // change copy/move options state according to saved values
        if (savedCopyMoveAsk == 1) copyMoveAskBox.setChecked(true);

        switch (savedCopyMove) {

            case 0: {

                copyMoveBoxes[0].setChecked(true);
                break;
            }
            case 1: {

                copyMoveBoxes[1].setChecked(true);
                break;
            }
            case 2: {

                copyMoveBoxes[2].setChecked(true);
                break;
            }
        }

        // reflect saved states in the checkboxes
        if (savedShowHidden == 1) {

            showHiddenBox.setChecked(true);
            showHiddenText.setText("Yes");
        }

        // The media setting is coded 1 for on and 2 for off, not 0.
        if (savedSpMediaAuto == 1) {

            mediaAutoBox.setChecked(true);
            mediaAutoText.setText("Yes");
        }

        // set checkbox listeners
        showHiddenBox.setOnCheckedChangeListener(new CheckChangeListener(
                this
                , 0
        ));

        mediaAutoBox.setOnCheckedChangeListener(new CheckChangeListener(
                this
                , 1
        ));

        copyMoveAskBox.setOnCheckedChangeListener(new CheckChangeListener(
                this
                , 2
        ));

        // All three copy/move boxes get the same index 3; onOptionChecked tells them apart by view
        // id.
        for (CheckBox box : copyMoveBoxes) {


            box.setOnCheckedChangeListener(new CheckChangeListener(
                    this
                    , 3
            ));
        }
    }

    /**
     * Applies one box's change by its view id. saveVal starts at 1 and a branch changes it only
     * for its off case; each branch writes the value to its cache field and to
     * ActivityGuard.intPref under its key.
     */
    public final void onOptionChecked(CheckBox box, boolean checked) {

        if (!resumed) return;

        int id = box.getId();
        int saveVal = 1;

        switch (id) {

            case R.id.lxfm_fol_act_set_shchk: {

                if (checked) showHiddenText.setText("Yes");
                else {

                    showHiddenText.setText("No");
                    saveVal = 0;
                }

                // assign state to cache
                savedShowHidden = saveVal;

                // save new value
                ActivityGuard.intPref(
                        FileqwertFolderActivitySettingsQw.this
                        , "show_hidden_key"
                        , saveVal
                );

                break;
            }
            case R.id.lxfm_fol_act_set_clrchk: {

                if (checked) {

                    mediaAutoText.setText("Yes");
                    saveVal = 1;
                }
                else {

                    mediaAutoText.setText("No");
                    saveVal = 2;
                }

                // assign state to cache
                savedSpMediaAuto = saveVal;

                // save new value
                ActivityGuard.intPref(
                        FileqwertFolderActivitySettingsQw.this
                        , "sp_media_auto"
                        , saveVal
                );

                break;
            }
            case R.id.lxfm_fol_act_cm_ask: {

                // Ask is stored as 1 when checked and 0 when unchecked.
                savedCopyMoveAsk = checked ? 1 : 0;

                ActivityGuard.intPref(
                        FileqwertFolderActivitySettingsQw.this
                        , "copy_move_ask"
                        , checked ? 1 : 0
                );

                break;
            }
            case R.id.lxfm_fol_act_cm_replace:
            case R.id.lxfm_fol_act_cm_keep:
            case R.id.lxfm_fol_act_cm_none: {

                // Stays -1 when the box was unchecked; checking replace gives 0, keep 1 and none
                // 2.
                int copyMoveMode = -1;

                switch (id) {

                    case R.id.lxfm_fol_act_cm_replace: {

                        if (checked) copyMoveMode = 0;
                        break;
                    }
                    case R.id.lxfm_fol_act_cm_keep: {

                        if (checked) copyMoveMode = 1;
                        break;
                    }
                    case R.id.lxfm_fol_act_cm_none: {

                        if (checked) copyMoveMode = 2;
                        break;
                    }
                }

                // unchecking clears the choice
                if (copyMoveMode == -1) copyMoveMode = 10;
                // Example: checking keep gives mode 1, which is cached and saved before replace
                // and none are unchecked. Unchecking any of the three gives 10, the same value
                // onCreate reads as "no choice", and every box whose mode is not 10 is unchecked,
                // which here means all three.
                savedCopyMove = copyMoveMode;

                // save new preference
                ActivityGuard.intPref(
                        FileqwertFolderActivitySettingsQw.this
                        , "copy_move"
                        , copyMoveMode
                );

                // uncheck the copy/move checkboxes that don't match the choice
                for (CheckBox b : copyMoveBoxes) {

                    switch (b.getId()) {

                        case R.id.lxfm_fol_act_cm_replace : {

                            if (copyMoveMode != 0) b.setChecked(false);
                            break;
                        }
                        case R.id.lxfm_fol_act_cm_keep : {

                            if (copyMoveMode != 1) b.setChecked(false);
                            break;
                        }
                        case R.id.lxfm_fol_act_cm_none : {

                            if (copyMoveMode != 2) b.setChecked(false);
                            break;
                        }
                    }
                }

                break;
            }
        }
    }

    @Override
    public final void onResume() {

        super.onResume();
        resumed = true;
    }

    /**
     * Flips the show-hidden or media box when its row wrapper is tapped, so tapping the row acts
     * like tapping the box; any other view id does nothing.
     */
    public void set_list_click(View v) {

        switch (v.getId()) {

            case R.id.lxfm_fol_act_set_sh_wrapper: {

                if (showHiddenBox.isChecked()) showHiddenBox.setChecked(false);
                else showHiddenBox.setChecked(true);
                break;
            }
            case R.id.lxfm_fol_act_set_clr_wrapper: {

                if (mediaAutoBox.isChecked()) mediaAutoBox.setChecked(false);
                else mediaAutoBox.setChecked(true);
                break;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // handles toolbar clicks
        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        // Home finishes the activity but still falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
