// Stand-in for material 1.2.1 internals (RoundedCornerTreatment): not served here under this name; reached only from library-role code no job runs.
package shape;

public class RoundedCornerTreatment extends CornerTreatment {
    @Override
    public void getCornerPath(float interpolation, float radius, ShapePath shapePath) {
        // Only resets the path; material also adds the corner arc.
        shapePath.reset(0.0f, radius * interpolation, 180.0f);
    }
}
