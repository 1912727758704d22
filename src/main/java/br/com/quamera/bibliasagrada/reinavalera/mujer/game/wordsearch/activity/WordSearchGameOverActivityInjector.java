/*
 * Static setter that stores the shared WordSearchFeatures into a WordSearchGameOverActivity.
 * onCreate uses that field, so this must run first.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;

public final class WordSearchGameOverActivityInjector {
    public static void injectFeatures(WordSearchGameOverActivity instance, WordSearchFeatures features) {
        instance.features = features;
    }
}
