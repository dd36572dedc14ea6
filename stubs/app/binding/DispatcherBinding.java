// Stand-in for library internals (dependency-injection factory): not served here; reached only from library-role code no job runs.
package app.binding;

public final class DispatcherBinding {
    public final Object owner;

    public DispatcherBinding(Object owner) {
        this.owner = owner;
    }
}
