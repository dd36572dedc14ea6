// Stand-in for androidx.core internals (WindowInsetsCompat): not served here; reached only from library-role code no job runs.
package n0;

public class k2_2 {
    public int b() {
        return 0;
    }

    public int c() {
        return 0;
    }

    public int d() {
        return 0;
    }
}
