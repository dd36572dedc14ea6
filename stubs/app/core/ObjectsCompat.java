// Stand-in for androidx.core internals (ObjectsCompat): not served here; reached only from library-role code no job runs.
package app.core;

public final class ObjectsCompat {
    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
