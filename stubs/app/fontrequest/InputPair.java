// Stand-in for androidx.core font internals (two-input pair): not served here; reached only from library-role code no job runs.
package app.fontrequest;

public class InputPair {
    public Object first;
    public Object second;
}
