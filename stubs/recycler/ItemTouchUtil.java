// Stand-in for recyclerview internals (ItemTouchUIUtil): not served here; reached only from library-role code no job runs.
package recycler;

public final class ItemTouchUtil {
    /**
     * No-op; recyclerview resets translation.
     */
    public static void clearView(ViewHolder holder) {
    }
}
