package util;

/** Material shape helpers (material's MaterialShapeUtils; shape.ShapeAppearanceModel, library-role code no job runs). */
public class MaterialShapeUtils {
    public static com.bumptech.glide.d_2 createCornerTreatment(int cornerFamily) {
        return new shape.RoundedCornerTreatment();
    }

    public static shape.EdgeTreatment createDefaultEdgeTreatment() {
        return new shape.EdgeTreatment();
    }
}
