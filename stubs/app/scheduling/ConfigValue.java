// Stand-in for datatransport internals (SchedulerConfig.ConfigValue): not served here; reached only from library-role code no job runs.
package app.scheduling;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final java.util.Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, java.util.Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
