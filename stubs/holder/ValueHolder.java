// Stand-in for library internals (a held value): not served here; reached only from library-role code no job runs.
package holder;

public class ValueHolder {
    public Object value;
}
