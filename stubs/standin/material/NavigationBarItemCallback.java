// Stand-in for material >=1.4 internals (NavigationBarView item callback): not served here; reached only from library-role code no job runs.
package standin.material;

public interface NavigationBarItemCallback {
}
