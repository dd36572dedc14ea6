// Stand-in for Play Core asset packs (extractor service): not served here; reached only from library-role code no job runs.
package app.helpers;

public interface ServiceHandle {
    void refresh();
}
