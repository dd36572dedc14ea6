// Stand-in for media3 internals (pooled item): not served here; reached only from library-role code no job runs.
package pool;

public class PooledItem {
}
