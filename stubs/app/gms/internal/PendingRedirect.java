// Stand-in for Play services base internals (DialogRedirect): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public abstract class PendingRedirect implements Runnable {
}
