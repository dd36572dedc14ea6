/*
 * Bottom navigation item view that only supplies a margin dimension and an item layout resource to
 * NavigationBarItemView, and passes null to the superclass constructor.
 */
package app.ui;

import brivelin.app.lee.R;

public final class BottomNavItemDefaults extends standin.material.NavigationBarItemView {

    protected BottomNavItemDefaults() {
        super(null);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
