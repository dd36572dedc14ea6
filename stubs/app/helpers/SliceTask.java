// Stand-in for Play Core internals (slice update): not served here; reached only from library-role code no job runs.
package app.helpers;

public class SliceTask {
    public int id;
    public Object name;
    public Object value;
}
