package app.ui;

import s7.i_2;

public interface BottomNavMenuView extends i_2 {}
