// Stand-in for recyclerview internals (ItemTouchHelper's gesture listener): not served here; reached only from library-role code no job runs.
package recycler;

public class GestureListener {
    public boolean shouldReactToLongPress;

    public GestureListener(ItemTouchHelper helper) {
    }
}
