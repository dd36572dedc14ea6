/*
 * Plain mutable holder of path, name, position, total, title and size, with label defaulting to ∞.
 */
package app.dialog;

public final class ReadState {
    public String path;
    public String name;
    public int position = 0;
    public int total = 0;
    public String label = "∞";
    public String title;
    public long size = 0;
}
