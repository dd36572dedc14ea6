/*
 * Immutable holder that pairs the open dialog with the row it belongs to and a kind value, all
 * fixed at construction.
 */
package com.google.android.gms.internal.ads;

import android.app.Dialog;

/**
 * The downloads screen's open row popup: its dialog and the row position.
 */
public final class RowPopup {
    public final Object dialog;
    public final int position;
    public final int kind;

    public RowPopup(Dialog dialog, int position, int kind) {
        this.dialog = dialog;
        this.position = position;
        this.kind = kind;
    }
}
