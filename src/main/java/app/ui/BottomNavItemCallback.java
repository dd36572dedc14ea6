/*
 * Marker interface that adds nothing to NavigationBarItemCallback.
 */
package app.ui;

import standin.material.NavigationBarItemCallback;

public interface BottomNavItemCallback extends NavigationBarItemCallback {}
