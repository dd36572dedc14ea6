// Stand-in for material 1.2.1 internals (CalendarItemStyle.create): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public class s_2 {
    public static s_2 b(android.content.Context context, int styleResId) {
        return new s_2();
    }
}
