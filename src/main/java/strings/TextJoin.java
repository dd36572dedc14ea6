/*
 * Appends the varargs in order through one StringBuilder; a null part appends the text null.
 */
package strings;

/** Joins its parts into one string. */
public final class TextJoin {
    public static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) b.append(p);
        return b.toString();
    }
}
