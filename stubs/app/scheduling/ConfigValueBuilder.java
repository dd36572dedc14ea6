// Stand-in for datatransport internals (SchedulerConfig.ConfigValue.Builder): not served here; reached only from library-role code no job runs.
package app.scheduling;

public final class ConfigValueBuilder {
    public java.util.Set flags;
    public long delta, maxAllowedDelay;

    public ConfigValue build() {
        return new ConfigValue(delta, maxAllowedDelay, flags);
    }
}
