// Stand-in for lifecycle 2.5 internals (CreationExtras): not served here; reached only from library-role code no job runs.
package standin.lifecycle;

public class CreationExtras {
    public final java.util.Map map = new java.util.LinkedHashMap();
}
