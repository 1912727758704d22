/*
 * Sets the @Inject preferences field of a game screen; it sits in the same package because that
 * field is package-private.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.PreferencesStore;

public final class BaseActivityInjector {
    public static void injectPreferences(BaseActivity instance, PreferencesStore preferences) {
        instance.preferences = preferences;
    }
}
