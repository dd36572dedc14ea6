// Stand-in for appcompat internals (R8 listener interface): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public interface k4_2 {
    void d(int value);
}
