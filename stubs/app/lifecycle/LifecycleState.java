// Stand-in for Play services internals (LifecycleFragment state): not served here; reached only from library-role code no job runs.
package app.lifecycle;

public class LifecycleState {
    public int state;
    public android.os.Bundle savedState;
}
