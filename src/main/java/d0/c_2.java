package d0;

/** The first commit's name for ContextCompat.getDrawable. */
public final class c_2 {
    public static android.graphics.drawable.Drawable b(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
