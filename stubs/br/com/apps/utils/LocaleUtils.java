/*
 * Stand-in for the maker's utility library (not served by any registry): a string resource in
 * a given locale.
 */
package br.com.apps.utils;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {
    public static String getString(Context context, int resId, String localeCode) {
        if (localeCode == null) {
            return context.getString(resId);
        }
        return LocaleContextWrapper.wrap(context, new Locale(localeCode)).getString(resId);
    }
}
