/*
 * Immutable two-string value: both fields are set once in the constructor and never change.
 */
package com.google.android.gms.internal.ads;

/** A pair of strings from the init JSON (not part of play-services-ads): "dyn_thr"/"dyn_ch", "btn1"/"btn2". */
public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
