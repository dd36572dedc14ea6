// Stand-in for material 1.2.1 internals (ShapeAppearanceModel.Builder): not served here under this name; reached only from library-role code no job runs.
package appearance;

public class ShapeAppearanceBuilder {
    public Object topLeftCornerTreatment;
    public Object topRightCornerTreatment;
    public Object bottomRightCornerTreatment;
    public Object bottomLeftCornerTreatment;
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    public Object leftEdgeTreatment;
    public Object topEdgeTreatment;
    public Object rightEdgeTreatment;
    public Object bottomEdgeTreatment;

    /**
     * The kind argument is ignored and every field stays null here, unlike the library's Builder,
     * which starts with default corner and edge treatments and zero corner sizes.
     */
    public ShapeAppearanceBuilder(int kind) {
    }

    public ShapeAppearanceBuilder(shape.ShapeAppearanceModel model) {
        topLeftCornerTreatment = model.topLeftCornerTreatment;
        topRightCornerTreatment = model.topRightCornerTreatment;
        bottomRightCornerTreatment = model.bottomRightCornerTreatment;
        bottomLeftCornerTreatment = model.bottomLeftCornerTreatment;
        topLeftCornerSize = model.topLeftCornerSize;
        topRightCornerSize = model.topRightCornerSize;
        bottomRightCornerSize = model.bottomRightCornerSize;
        bottomLeftCornerSize = model.bottomLeftCornerSize;
        leftEdgeTreatment = model.leftEdgeTreatment;
        topEdgeTreatment = model.topEdgeTreatment;
        rightEdgeTreatment = model.rightEdgeTreatment;
        bottomEdgeTreatment = model.bottomEdgeTreatment;
    }

    public static void checkCornerTreatment(shape.CornerTreatment treatment) {
    }
}
