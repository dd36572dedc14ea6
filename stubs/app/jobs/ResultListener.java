// Stand-in for androidx.core internals (Consumer of a font/request result): not served here; reached only from library-role code no job runs.
package app.jobs;

public interface ResultListener {
    void accept(Object value);
}
