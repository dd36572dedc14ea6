// Stand-in for media3 internals (entry): not served here; reached only from library-role code no job runs.
package entries;

public class EntryInfo {
    public int count;
    public boolean enabled;
}
