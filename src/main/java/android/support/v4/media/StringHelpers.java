/*
 * Small string helpers: builder starts a StringBuilder with the given text, concat joins two
 * strings, and consume takes a value and does nothing with it.
 */
package android.support.v4.media;

/** String builder helper of the app (not part of the support library). */
public final class StringHelpers {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        // Java's + writes null as "null", so concat("id=", null) returns "id=null".
        return a + b;
    }

    /** Library-role stand-in (R8 null-check helper of dead appcompat code). */
    public static void consume(Object value) {
    }
}
