// Stand-in for media3 internals (supplier that instantiates a class; kind picks the role): not served here; reached only from library-role code no job runs.
package app.reflect;

public class ClassFactorySupplier implements app.supply.FactoryProvider {
    public final int kind;
    public final Class type;

    public ClassFactorySupplier(int kind, Class type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public Object get() {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
