/*
 * Sets the @Inject features field of a GameHistoryActivity, and sits in its package because that
 * field has no access modifier.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;

public final class GameHistoryActivityInjector {
    public static void injectFeatures(SplashScreenActivity.GameHistoryActivity instance, WordSearchFeatures features) {
        instance.features = features;
    }
}
