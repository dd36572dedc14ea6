// Stand-in for material 1.2.1 internals (ShapePath): not served here under this name; reached only from library-role code no job runs.
package shape;

public class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float currentShadowAngle;
    public final java.util.ArrayList shadowCompatOperations = new java.util.ArrayList();
    public final java.util.ArrayList<float[]> points = new java.util.ArrayList<>();

    public void reset(float startX, float startY, float shadowAngle) {
        this.startX = this.endX = startX;
        this.startY = this.endY = startY;
        this.currentShadowAngle = shadowAngle;
        points.clear();
        shadowCompatOperations.clear();
    }

    public void lineTo(float x, float y) {
        points.add(new float[] {x, y});
        endX = x;
        endY = y;
    }

    /**
     * Only line points are mapped into the path, while material's ShapePath also replays arcs and
     * curves.
     */
    public void applyToPath(android.graphics.Matrix matrix, android.graphics.Path path) {
        float[] p = new float[2];
        for (float[] point : points) {
            p[0] = point[0];
            p[1] = point[1];
            matrix.mapPoints(p);
            path.lineTo(p[0], p[1]);
        }
    }

    public void connectShadow(float angle) {
        currentShadowAngle = angle;
    }
}
