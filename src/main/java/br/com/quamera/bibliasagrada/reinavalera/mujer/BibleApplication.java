/*
 * Gives callers the word-search game's component through getAppComponent, built with an AppModule
 * that holds this Application.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer;

import android.app.Application;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.AppComponent;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.AppModule;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.DaggerAppComponent;

/**
 * Builds the word-search game's component once for the whole app.
 */
public class BibleApplication extends Application {
    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        // Only the first call builds the component, because of this null check; every later call
        // returns that same instance.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        }
        return appComponent;
    }
}
