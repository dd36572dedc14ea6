// Stand-in for material 1.2.1 internals (CornerTreatment): not served here under this name; reached only from library-role code no job runs.
package shape;

public class CornerTreatment {
    // Writes the corner outline into the path.
    public void getCornerPath(float interpolation, float radius, ShapePath shapePath) {
    }
}
