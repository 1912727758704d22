/*
 * Stand-in for the maker's utility library (not served by any registry): reads the ad unit ids
 * that the app keeps in its default SharedPreferences.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.preference.PreferenceManager;

public class AdHelper {
    private final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public String getString(String key, String fallback) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, fallback);
    }
}
