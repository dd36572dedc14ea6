/*
 * Plain mutable holder of two lists and three flags, all unset until assigned.
 */
package app.dialog;

import java.util.ArrayList;

public final class ViewState {
    public ArrayList items;
    public ArrayList selected;
    public boolean isChecked;
    public boolean isVisible;
    public boolean isEnabled;
}
