// Stand-in for Play Core internals (asset pack state update): not served here; reached only from library-role code no job runs.
package app.helpers;

public class PackTask {
    public int id;
    public Object name;
    public Object value;
}
