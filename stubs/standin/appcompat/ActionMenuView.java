// Stand-in for appcompat internals (ActionMenuView with its R8-renamed fields): not served here; reached only from library-role code no job runs.
package standin.appcompat;

public class ActionMenuView {
    // The presenter
    public ActionMenuPresenter I;
    // The presenter callback
    public Object J;
    // The menu builder callback
    public Object K;
}
