// Stand-in for recyclerview internals (ItemTouchHelper's OnItemTouchListener): not served here; reached only from library-role code no job runs.
package recycler;

public class ItemTouchListener {
}
