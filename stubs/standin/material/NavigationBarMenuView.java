// Stand-in for material >=1.4 internals (NavigationBarMenuView): not served here; reached only from library-role code no job runs.
package standin.material;

public interface NavigationBarMenuView {
}
