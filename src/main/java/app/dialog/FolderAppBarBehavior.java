package app.dialog;

import com.google.android.material.appbar.h_2;

/**
 * Declares no members of its own. All behaviour comes from the superclass.
 */
public final class FolderAppBarBehavior extends h_2 {
}
