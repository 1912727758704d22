/*
 * Static setters that store a CommonHelper and a WordSearchFeatures into the package-visible
 * fields of a WordSearchActivity. Until both have run, those fields stay null.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.common.CommonHelper;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;

public final class WordSearchActivityInjector {
    public static void injectCommonHelper(WordSearchActivity instance, CommonHelper commonHelper) {
        instance.commonHelper = commonHelper;
    }

    public static void injectFeatures(WordSearchActivity instance, WordSearchFeatures features) {
        instance.features = features;
    }
}
