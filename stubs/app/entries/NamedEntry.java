// Stand-in for AndroidX internals (parcelable named colour entry): not served here; reached only from library-role code no job runs.
package app.entries;

public class NamedEntry {
    public final int color;
    public final String name;

    public NamedEntry(int color, String name) {
        this.color = color;
        this.name = name;
    }
}
