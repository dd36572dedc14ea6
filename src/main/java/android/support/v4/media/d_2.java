package android.support.v4.media;

/** String builder helper of the app (not part of the support library). */
public final class d_2 {
    public static StringBuilder s(String start) {
        return new StringBuilder(start);
    }

    /** a followed by b (file area). */
    public static String r(String a, String b) {
        return a + b;
    }

    /** Library-role stand-in (R8 null-check helper of dead appcompat code). */
    public static void A(Object value) {
    }
}
