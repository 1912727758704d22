/*
 * Static setter that stores the shared WordSearchFeatures into a WordSearchMainMenuActivity.
 * onCreate reads the categories through it, so this must run first.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;

public final class WordSearchMainMenuActivityInjector {
    public static void injectFeatures(WordSearchMainMenuActivity instance, WordSearchFeatures features) {
        instance.features = features;
    }
}
