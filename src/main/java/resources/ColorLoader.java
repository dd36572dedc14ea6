package resources;

/** The first commit's name for ContextCompat.getColor. */
public final class ColorLoader {
    public static int getColor(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
