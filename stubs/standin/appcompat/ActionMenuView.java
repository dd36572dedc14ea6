// Stand-in for appcompat internals (ActionMenuView): not served here; reached only from library-role code no job runs.
package standin.appcompat;

public class ActionMenuView {
    // The presenter
    public ActionMenuPresenter presenter;
    // The presenter callback
    public Object actionMenuPresenterCallback;
    // The menu builder callback
    public Object menuBuilderCallback;
}
