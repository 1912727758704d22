package br.com.quamera.bibliasagrada.reinavalera.mujer.game.common;

import android.content.Context;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.PreferencesStore;

/**
 * Settings that the game screens share with the rest of the app.
 */
public class CommonHelper {
    private final Context context;
    private final PreferencesStore preferences;

    public CommonHelper(Context context, PreferencesStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /** The app language that the dashboard stores ("pt" until one is chosen). */
    public String getLanguage() {
        return preferences.getString("userlanguage", "pt");
    }
}
