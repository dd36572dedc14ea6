package com.google.android.gms.internal.ads;

/** A pair of strings from the init JSON (not part of play-services-ads): "dyn_thr"/"dyn_ch", "btn1"/"btn2". */
public final class ee {
    public final String p;
    public final String q;

    public ee(String p, String q) {
        this.p = p;
        this.q = q;
    }
}
