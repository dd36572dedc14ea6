// Stand-in for Play services base internals (Objects.equal): not served here; reached only from library-role code no job runs.
package app.util;

public class ObjectChecks {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
