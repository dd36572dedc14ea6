// Stand-in for constraintlayout 2.x internals (MotionLayout id lookup): not served here; reached only from library-role code no job runs.
package view.attrs;

public class MotionIdLookup {
    public static int lookupId(android.content.res.TypedArray a, int index, int def) {
        int id = a.getResourceId(index, def);
        return id == -1 ? a.getInt(index, -1) : id;
    }
}
