// Stand-in for datatransport internals (single-thread executor factory): not served here; reached only from library-role code no job runs.
package helpers;

public final class ExecutorThreadFactory implements java.util.concurrent.ThreadFactory {
    public static final ExecutorThreadFactory INSTANCE = new ExecutorThreadFactory();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
