// Stand-in for material 1.2.1 internals (R.styleable arrays): not served here under this name; reached only from library-role code no job runs.
package b7;

public final class a_2 {
    public static final int[] B = brivelin.app.lee.R.styleable.ShapeAppearance;
    public static final int[] t = brivelin.app.lee.R.styleable.MaterialShape;
}
