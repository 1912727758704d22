package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import br.com.apps.utils.LocaleContextWrapper;
import br.com.quamera.bibliasagrada.reinavalera.mujer.BibleApplication;
import br.com.quamera.bibliasagrada.reinavalera.mujer.activity.BaseBibleActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.AppComponent;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.PreferencesStore;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Base of the game's screens: each gets its members from the app's component before it is
 * created, and shows the app's language.
 */
public abstract class BaseActivity extends Activity {
    @Inject
    PreferencesStore preferences;

    /** Calls the component's inject method for this screen's own type. */
    protected abstract void inject(AppComponent component);

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = BaseBibleActivity.prefs(newBase).getString("userlanguage", "pt");
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject(((BibleApplication) getApplication()).getAppComponent());
        super.onCreate(savedInstanceState);
    }

    protected String getLanguage() {
        return preferences.getString("userlanguage", "pt");
    }
}
