/*
 * Implements AppComponent by building the provider graph once in the constructor and then setting
 * activity fields through the per-activity injector helpers. Context, SharedPreferences,
 * SqliteDatabase, WordSearchGame, PuzzleLoader and WordSearchFeatures are each wrapped in
 * DoubleCheck. Each of these is created lazily on its first get() and reused by this component
 * after that. PreferencesStore and CommonHelper are built fresh for every injection. An instance
 * can only be obtained through builder(), which needs an AppModule before build().
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.BaseActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.BaseActivityInjector;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.GameHistoryActivityInjector;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.SplashScreenActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchActivityInjector;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchGameOverActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchGameOverActivityInjector;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchMainMenuActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity.WordSearchMainMenuActivityInjector;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.common.CommonHelper;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite.SqliteDatabase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.PreferencesStore;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wordsearch.PuzzleLoader;
import wordsearch.WordSearchGame;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These providers are set once in initialize and never reassigned; each one memoizes, so later
   * get() calls return the object made on the first call.
   */
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SqliteDatabase> sqliteDatabaseProvider;

  private Provider<WordSearchGame> dataSourceProvider;

  private Provider<PuzzleLoader> xmlDataSourceProvider;

  private Provider<WordSearchFeatures> featuresProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters because each factory receives the provider fields it depends on at creation
   * time. For example, sharedPreferencesProvider needs contextProvider, and featuresProvider needs
   * dataSourceProvider and xmlDataSourceProvider. Moving a line earlier would hand a still-null
   * field to a factory, which would then fail on its first get(). Nothing is constructed here;
   * objects are built only when first requested.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
    this.sharedPreferencesProvider = DoubleCheck.provider(ProvideSharedPreferencesFactory.create(builder.appModule, contextProvider));
    this.sqliteDatabaseProvider = DoubleCheck.provider(ProvideSqliteDatabaseFactory.create(builder.dataModule, contextProvider));
    this.dataSourceProvider = DoubleCheck.provider(ProvideDataSourceFactory.create(builder.dataModule, sqliteDatabaseProvider));
    this.xmlDataSourceProvider = DoubleCheck.provider(ProvideXmlDataSourceFactory.create(builder.dataModule, contextProvider));
    this.featuresProvider = DoubleCheck.provider(ProvideFeaturesFactory.create(builder.appModule, dataSourceProvider, xmlDataSourceProvider));
  }

  /**
   * Not cached: each call wraps the shared Context and SharedPreferences in a new
   * PreferencesStore. Two injected activities therefore hold distinct store objects backed by the
   * same preferences.
   */
  private PreferencesStore createPreferencesStore() {
    return new PreferencesStore(contextProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Also new on every call, and it builds its own PreferencesStore instead of reusing the one
   * injected as the activity's base preferences.
   */
  private CommonHelper createCommonHelper() {
    return new CommonHelper(contextProvider.get(), createPreferencesStore());
  }

  @Override
  public void injectGameHistory(SplashScreenActivity.GameHistoryActivity activity) {
    injectGameHistoryMembers(activity);
  }

  @Override
  public void injectBase(BaseActivity activity) {
    injectBaseMembers(activity);
  }

  @Override
  public void injectGameOver(WordSearchGameOverActivity activity) {
    injectGameOverMembers(activity);
  }

  @Override
  public void injectWordSearch(WordSearchActivity activity) {
    injectWordSearchMembers(activity);
  }

  @Override
  public void injectMainMenu(WordSearchMainMenuActivity activity) {
    injectMainMenuMembers(activity);
  }

  /**
   * The returned instance only allows chaining; the public inject methods ignore it.
   */
  @CanIgnoreReturnValue
  private BaseActivity injectBaseMembers(BaseActivity instance) {
    BaseActivityInjector.injectPreferences(instance, createPreferencesStore());
    return instance;
  }

  /**
   * Every activity type first receives its BaseActivity preferences and then the members specific
   * to its own type.
   */
  @CanIgnoreReturnValue
  private SplashScreenActivity.GameHistoryActivity injectGameHistoryMembers(
      SplashScreenActivity.GameHistoryActivity instance) {
    BaseActivityInjector.injectPreferences(instance, createPreferencesStore());
    GameHistoryActivityInjector.injectFeatures(instance, featuresProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WordSearchActivity injectWordSearchMembers(WordSearchActivity instance) {
    BaseActivityInjector.injectPreferences(instance, createPreferencesStore());
    // A WordSearchActivity ends up with two separate PreferencesStore objects: the one injected
    // above and the one inside this CommonHelper.
    WordSearchActivityInjector.injectCommonHelper(instance, createCommonHelper());
    WordSearchActivityInjector.injectFeatures(instance, featuresProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WordSearchGameOverActivity injectGameOverMembers(WordSearchGameOverActivity instance) {
    BaseActivityInjector.injectPreferences(instance, createPreferencesStore());
    WordSearchGameOverActivityInjector.injectFeatures(instance, featuresProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WordSearchMainMenuActivity injectMainMenuMembers(WordSearchMainMenuActivity instance) {
    BaseActivityInjector.injectPreferences(instance, createPreferencesStore());
    WordSearchMainMenuActivityInjector.injectFeatures(instance, featuresProvider.get());
    return instance;
  }

  /**
   * Collects the modules before construction. AppModule is mandatory because it carries the
   * Application, while DataModule has a no-argument constructor and can be defaulted.
   */
  public static final class Builder {
    private AppModule appModule;

    private DataModule dataModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Reached only when dataModule(...) was never called; a module passed in through the setter
      // is kept as is.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at once with NullPointerException, so the null check in build only catches
      // the case where this setter was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
