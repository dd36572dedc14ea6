// Stand-in for media3 internals (supplier that builds a MediaSource.Factory; kind picks which): not served here; reached only from library-role code no job runs.
package app.mediasource;

public class MediaSourceFactoryLoader implements app.supply.FactoryProvider {
    public final Object source;
    public final app.mediadata.MediaDataFactory dataFactory;
    public final int kind;

    public MediaSourceFactoryLoader(Object source, app.mediadata.MediaDataFactory dataFactory, int kind) {
        this.source = source;
        this.dataFactory = dataFactory;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}
