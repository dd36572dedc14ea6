// Stand-in for material 1.2.1 internals (AbsoluteCornerSize): not served here under this name; reached only from library-role code no job runs.
package shape;

public class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(android.graphics.RectF bounds) {
        return size;
    }
}
