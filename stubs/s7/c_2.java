// Stand-in for material >=1.4 internals (NavigationBarMenuView item defaults): not served here; reached only from library-role code no job runs.
package s7;

public abstract class c_2 {
    public c_2(Object context) {
    }

    public abstract int getItemDefaultMarginResId();

    public abstract int getItemLayoutResId();
}
