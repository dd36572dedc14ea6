// Stand-in for material 1.2.1 internals (CalendarItemStyle.create): not served here; reached only from library-role code no job runs.
package standin.material;

public class CalendarItemStyle {
    /**
     * Ignores styleResId; material reads the style attributes.
     */
    public static CalendarItemStyle create(android.content.Context context, int styleResId) {
        return new CalendarItemStyle();
    }
}
