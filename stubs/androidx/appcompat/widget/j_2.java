// Stand-in for Play Core internals (merged runnable): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public class j_2 implements Runnable {
    public j_2(Object first, Object second, int kind, int unused) {
    }

    @Override
    public void run() {
    }
}
