// Stand-in for constraintlayout 2.x internals (R.styleable.Motion): not served here; reached only from library-role code no job runs.
package view.attrs;

public class MotionStyleable {
    public static final int[] ATTRS = new int[0];
}
