package graphics;

/** The first commit's name for ContextCompat.getDrawable. */
public final class DrawableLoader {
    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
