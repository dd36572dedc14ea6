// Stand-in for appcompat internals (PopupMenu with its item click listener field): not served here; reached only from library-role code no job runs.
package standin.appcompat;

public class PopupMenu {
    public Object menuItemClickListener;
}
