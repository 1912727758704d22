/*
 * Thin wrapper over SharedPreferences offering typed getters with a fallback value and single-key
 * setters.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: typed reads with defaults and writes that are applied at once.
 */
public class PreferencesStore {
    private final Context context;
    private final SharedPreferences preferences;

    public PreferencesStore(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * The fallback value is returned when the key is absent.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a read straight after this sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
