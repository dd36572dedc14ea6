// Stand-in for Glide model-loader internals (ModelLoader): not served here; reached only from library-role code no job runs.
package app.loader;

public interface ModelLoader {
}
