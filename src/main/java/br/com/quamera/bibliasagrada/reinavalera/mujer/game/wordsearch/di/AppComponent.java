/*
 * Declares the singleton-scoped Dagger component built from AppModule and DataModule. It fills the
 * injected members of five activity types, and DaggerAppComponent implements it.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.BaseActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.SplashScreenActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchGameOverActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchMainMenuActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DataModule.class})
public interface AppComponent {
  // Each method sets fields on an activity that already exists, so the activity must call it
  // before it reads those fields.
  void injectGameHistory(SplashScreenActivity.GameHistoryActivity activity);
  void injectBase(BaseActivity activity);
  void injectGameOver(WordSearchGameOverActivity activity);
  void injectWordSearch(WordSearchActivity activity);
  void injectMainMenu(WordSearchMainMenuActivity activity);
}
