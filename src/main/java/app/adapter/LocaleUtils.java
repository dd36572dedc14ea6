/*
 * Returns the first locale of a LocaleList, the user's most preferred one, for the init config's
 * country check.
 */
package app.adapter;

import android.os.LocaleList;

import java.util.Locale;

/** Locale helper for the country check of the init config. */
public final class LocaleUtils {

    public static Locale firstLocale(LocaleList locales) {
        return locales.get(0);
    }
}
