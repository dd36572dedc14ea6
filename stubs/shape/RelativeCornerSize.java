// Stand-in for material 1.2.1 internals (RelativeCornerSize): not served here under this name; reached only from library-role code no job runs.
package shape;

public class RelativeCornerSize implements CornerSize {
    public final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public float getCornerSize(android.graphics.RectF bounds) {
        return percent * Math.min(bounds.width(), bounds.height());
    }
}
