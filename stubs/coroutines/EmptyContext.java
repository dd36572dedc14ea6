// Stand-in for kotlinx.coroutines internals (EmptyCoroutineContext): not served here; reached only from library-role code no job runs.
package coroutines;

public final class EmptyContext {
    public static final EmptyContext INSTANCE = new EmptyContext();
}
