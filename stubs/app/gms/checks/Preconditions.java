// Stand-in for Play services base internals (Preconditions): not served here; reached only from library-role code no job runs.
package app.gms.checks;

public class Preconditions {
    /**
     * Passes null through; Play services' Preconditions.checkNotNull throws NullPointerException.
     */
    public static Object checkNotNull(Object value) {
        return value;
    }
}
