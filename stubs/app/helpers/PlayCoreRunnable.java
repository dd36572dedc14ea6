// Stand-in for Play Core internals (merged runnable): not served here; reached only from library-role code no job runs.
package app.helpers;

public class PlayCoreRunnable implements Runnable {
    public PlayCoreRunnable(Object first, Object second, int kind, int unused) {
    }

    @Override
    public void run() {
    }
}
