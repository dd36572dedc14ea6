// Stand-in for datatransport internals (SchedulerConfig.Builder; R8-merged two-slot holder): not served here; reached only from library-role code no job runs.
package app.holder;

public final class MultiHolder {
    public final int kind;
    public Object first;
    public Object second = new java.util.HashMap();

    public MultiHolder(int kind) {
        this.kind = kind;
    }
}
