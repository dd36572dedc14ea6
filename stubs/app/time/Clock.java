// Stand-in for datatransport internals (Clock): not served here; reached only from library-role code no job runs.
package app.time;

public interface Clock {
    long getTime();
}
