// Stand-in for appcompat internals (R8 listener interface): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public interface i1_2 {
    void c(int value);
}
