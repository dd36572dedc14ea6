// Stand-in for androidx.activity internals (a pending activity result): not served here; reached only from library-role code no job runs.
package standin.activity;

public class PendingActivityResult {
}
