/*
 * Marker interface that adds no members to NavigationBarMenuView.
 */
package app.ui;

import standin.material.NavigationBarMenuView;

public interface BottomNavMenuView extends NavigationBarMenuView {}
