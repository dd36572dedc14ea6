package d1;

/** Key helper: a followed by b. */
public final class n1_2 {
    public static String j(String a, int b) {
        return a + b;
    }
}
