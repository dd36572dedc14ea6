// Stand-in for Play services base internals (GoogleApiAvailabilityLight): not served here; reached only from library-role code no job runs.
package app.gms.common;

public class ServiceAvailability {
    public static final ServiceAvailability INSTANCE = new ServiceAvailability();
}
