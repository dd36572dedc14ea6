// Stand-in for datatransport internals (SchedulerConfig.Flag): not served here; reached only from library-role code no job runs.
package app.scheduling;

public enum Flag {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
