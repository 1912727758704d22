/*
 * Supplies application-wide objects to the Dagger graph: the Application as Context, the default
 * SharedPreferences for that Context, and one WordSearchFeatures bundle. That bundle holds four
 * models built over the shared game data source and puzzle loader, which DataModule provides.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.CategoriesModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.GameHistoryModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.GameResultModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.PuzzleSelectionModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import wordsearch.CategoryProvider;
import wordsearch.PuzzleLoader;
import wordsearch.WordSearchGame;

@Module
public class AppModule {
    /**
     * Kept for the component's whole lifetime; every Context this graph hands out is this
     * Application object, never an Activity.
     */
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    WordSearchFeatures provideFeatures(WordSearchGame sqliteDataSource, PuzzleLoader xmlDataSource) {
        return new WordSearchFeatures(
                new GameHistoryModel(sqliteDataSource),
                new PuzzleSelectionModel(sqliteDataSource, xmlDataSource),
                new CategoriesModel(new CategoryProvider()),
                new GameResultModel(sqliteDataSource)
        );
    }
}
