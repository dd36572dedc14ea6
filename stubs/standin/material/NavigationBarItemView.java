// Stand-in for material >=1.4 internals (NavigationBarItemView item defaults): not served here; reached only from library-role code no job runs.
package standin.material;

public abstract class NavigationBarItemView {
    public NavigationBarItemView(Object context) {
    }

    public abstract int getItemDefaultMarginResId();

    public abstract int getItemLayoutResId();
}
