// Stand-in for appcompat internals (AppCompatDelegateImpl action-mode end callback): not served here; reached only from library-role code no job runs.
package app.adapter;

public class ContextViewHideTask {
    public WindowDelegate delegate;
}
