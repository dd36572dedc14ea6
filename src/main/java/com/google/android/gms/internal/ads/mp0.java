package com.google.android.gms.internal.ads;

import android.app.Dialog;

/**
 * The downloads screen's open row popup: r is its dialog, q the row position.
 */
public final class mp0 {
    public final Object r;
    public final int q;
    public final int kind;

    public mp0(Dialog dialog, int position, int kind) {
        this.r = dialog;
        this.q = position;
        this.kind = kind;
    }
}
