// Stand-in for Play Core internals (Task listener holder): not served here; reached only from library-role code no job runs.
package callbacks;

public class CallbackHolder {
    public final Object lock = new Object();
    public Object listener;
}
