// Stand-in for library internals (dependency-injection factory): not served here; reached only from library-role code no job runs.
package app.instance;

public final class CombinedInstance {
    public final Object first;
    public final Object second;

    public CombinedInstance(app.base.PrimaryInput first, app.core.SecondaryInput second) {
        this.first = first;
        this.second = second;
    }
}
