package util;

/** Material shape helpers the first commit reaches as util.AppUtils (shape.ShapeAppearanceModel, library-role code no job runs). */
public class AppUtils {
    public static shape.CornerTreatment createCornerTreatment(int cornerFamily) {
        return new shape.RoundedCornerTreatment();
    }

    public static shape.EdgeTreatment createDefaultFactory() {
        return new shape.EdgeTreatment();
    }
}
