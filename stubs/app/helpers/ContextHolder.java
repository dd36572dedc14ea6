// Stand-in for Play Core internals (DI module holding the context): not served here; reached only from library-role code no job runs.
package app.helpers;

public class ContextHolder {
    public android.content.Context context;
}
