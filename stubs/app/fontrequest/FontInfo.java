// Stand-in for androidx.core font internals (FontsContractCompat.FontInfo): not served here; reached only from library-role code no job runs.
package app.fontrequest;

public class FontInfo {
    public int weight;
    public boolean italic;
}
