// Stand-in for media3 internals (entry reader): not served here; reached only from library-role code no job runs.
package attrs;

public interface EntryReader {
    int getCount(Object item);

    boolean isEnabled(Object item);
}
