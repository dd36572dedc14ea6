package app.ui;

import s7.h_2;

public interface BottomNavItemCallback extends h_2 {}
