// Stand-in for lifecycle 2.5 internals (CreationExtras): not served here; reached only from library-role code no job runs.
package androidx.lifecycle;

public class z_2 {
    public final java.util.Map a = new java.util.LinkedHashMap();
}
