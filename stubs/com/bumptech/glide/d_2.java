// Stand-in for appcompat/material internals (R8-merged base: ActionBar, CornerTreatment; kind picks the role): not served here under this name; reached only from library-role code no job runs.
package com.bumptech.glide;

public class d_2 {
    public d_2() {
    }

    public d_2(int kind) {
    }

    // FontCallback role (TaskRunner kind 0): the font was retrieved.
    public void O(android.graphics.Typeface typeface) {
    }

    // ActionBar role (app.adapter.ToolbarActionBar): no-op defaults for the R8-renamed ActionBar methods.
    public int A() {
        return 0;
    }

    public android.content.Context E() {
        return null;
    }

    public boolean G() {
        return false;
    }

    public void K() {
    }

    public void L() {
    }

    public boolean P(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    public boolean R(android.view.KeyEvent event) {
        return false;
    }

    public boolean T() {
        return false;
    }

    public void f0(boolean enabled) {
    }

    public void g0(boolean showHomeAsUp) {
    }

    public void i0(boolean enabled) {
    }

    public void m0(String title) {
    }

    public void n0(CharSequence title) {
    }

    public boolean r() {
        return false;
    }

    public boolean s() {
        return false;
    }

    public void v(boolean visible) {
    }

    // FontCallback role (MultiTaskRunnable kind 5): the font could not be retrieved.
    public void N(int reason) {
    }

    // CornerTreatment role (shape.ShapePathProvider): write the corner outline into the path.
    public void z(float interpolation, float radius, shape.ShapePath shapePath) {
    }
}
