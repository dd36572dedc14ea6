package app.dialog;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import brivelin.app.lee.fileqwert.FileqwertFolderActivitySettingsQw;

/**
 * Forwards checkbox changes to the activity's onOptionChecked. Kinds 0, 1 and 2 forward every
 * change. Any other kind forwards only while the button is pressed, so a change made from code
 * without a touch is not passed on.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final FileqwertFolderActivitySettingsQw activity;

    public CheckChangeListener(FileqwertFolderActivitySettingsQw activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        FileqwertFolderActivitySettingsQw settings = activity;
        switch (kind) {
            case 0:
                // The cast assumes each listener is attached to a CheckBox; any other
                // CompoundButton throws ClassCastException here.
                settings.onOptionChecked((CheckBox) btn, isChecked);
                return;
            case 1:
                settings.onOptionChecked((CheckBox) btn, isChecked);
                return;
            case 2:
                settings.onOptionChecked((CheckBox) btn, isChecked);
                return;
            default:
                if (btn.isPressed()) {
                    settings.onOptionChecked((CheckBox) btn, isChecked);
                }
        }
    }
}
