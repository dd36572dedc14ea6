/*
 * Holds the inputs of one purchase check together with a new RestoreState built with 2; every
 * field is set once in the constructor, and c and d always return null.
 */
package androidx.emoji2.text;

/**
 * The purchase check of one ChunkResult.verify (not part of emoji2), read by DispatchRunnable
 * kind 6: p restore flag, q MainActivity, r the billing manager, s the answer counter (one answer each for in-app and subscriptions), t the ads
 * JSON to start when nothing was bought.
 */
public final class s_2 {
    public final boolean p;
    public final Object q;
    public final Object r;
    public final restore.RestoreState s;
    public final Object t;

    public s_2(boolean isRestore, Object activity, Object manager, Object adsJson) {
        this.p = isRestore;
        this.q = activity;
        this.r = manager;
        // Each instance gets its own counter, so two checks never share one.
        this.s = new restore.RestoreState(2);
        this.t = adsJson;
    }

    /** Task role (Play Core Task, library-role code in DispatchRunnable kinds 3-5): no exception. */
    public Exception c() {
        return null;
    }

    /** Task role: no result. */
    public Object d() {
        return null;
    }
}
