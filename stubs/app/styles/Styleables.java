// Stand-in for material 1.2.1 internals (R.styleable arrays): not served here; reached only from library-role code no job runs.
package app.styles;

public class Styleables {
    public static final int[] materialCalendar = brivelin.app.lee.R.styleable.MaterialCalendar;
}
