// Stand-in for appcompat internals (R8-merged runnable; kind 4: ToolbarActionBar menu invalidation): not served here; reached only from library-role code no job runs.
package app.dispatch;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;

    public DispatchTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
