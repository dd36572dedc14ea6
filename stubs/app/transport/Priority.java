// Stand-in for datatransport internals (Priority): not served here; reached only from library-role code no job runs.
package app.transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
