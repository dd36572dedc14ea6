// Stand-in for androidx.core font internals (FontProvider style extractor): not served here; reached only from library-role code no job runs.
package app.font;

public interface StyleExtractor {
    int getWeight(Object fontInfo);

    boolean isItalic(Object fontInfo);
}
