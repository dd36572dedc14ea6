// Stand-in for material 1.2.1 internals (MaterialCalendar, named for its style lookup): not served here; reached only from library-role code no job runs.
package com.google.android.material.datepicker;

public class k_2 {
}
