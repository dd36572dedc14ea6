// Stand-in for androidx.media internals (RatingCompat): not served here; reached only from library-role code no job runs.
package android.support.v4.media;

public class RatingCompat {
    public final float rating;
    public final int ratingStyle;

    public RatingCompat(float rating, int ratingStyle) {
        this.rating = rating;
        this.ratingStyle = ratingStyle;
    }
}
