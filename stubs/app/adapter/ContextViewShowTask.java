// Stand-in for appcompat internals (AppCompatDelegateImpl action-mode show runnable): not served here; reached only from library-role code no job runs.
package app.adapter;

public class ContextViewShowTask {
    public WindowDelegate delegate;
}
