// Stand-in for datatransport internals (SchedulerConfig): not served here; reached only from library-role code no job runs.
package app.scheduling;

public final class SchedulerConfig {
    public final app.time.Clock clock;
    public final java.util.Map values;

    public SchedulerConfig(app.time.Clock clock, java.util.Map values) {
        this.clock = clock;
        this.values = values;
    }
}
