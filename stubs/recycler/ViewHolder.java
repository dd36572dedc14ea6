// Stand-in for recyclerview internals (RecyclerView.ViewHolder): not served here; reached only from library-role code no job runs.
package recycler;

public class ViewHolder {
    public int c() {
        return -1;
    }

    public int d() {
        return -1;
    }
}
