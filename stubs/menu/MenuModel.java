// Stand-in for appcompat internals (MenuBuilder, second R8 name): not served here; reached only from library-role code no job runs.
package menu;

public abstract class MenuModel implements android.view.Menu {
}
