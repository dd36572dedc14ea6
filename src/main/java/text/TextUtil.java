/*
 * Concatenates alternating strings and ints, so ("a", 1, "b", 2) gives "a1b2".
 */
package text;

/** Small string helpers. */
public final class TextUtil {
    public static String concat(String a, int b, String c, int d) {
        return a + b + c + d;
    }
}
