// Stand-in for kotlin-stdlib internals (Intrinsics null checks): not served here; reached only from library-role code no job runs.
package app.checks;

public class Intrinsics {
    /**
     * The message names only the parameter; Kotlin's check also names the calling method.
     */
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
