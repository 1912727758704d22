/*
 * Adapts AppModule.provideFeatures to a Factory. On every get() it resolves the game data source
 * and the puzzle loader from their providers, then hands both to the module.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wordsearch.PuzzleLoader;
import wordsearch.WordSearchGame;

public final class ProvideFeaturesFactory implements Factory<WordSearchFeatures> {
  private final AppModule module;

  /**
   * Typed only as WordSearchGame; in DaggerAppComponent it is fed by DataModule.provideDataSource,
   * which returns a SqliteWordSearchGame.
   */
  private final Provider<WordSearchGame> sqliteDataSourceProvider;

  private final Provider<PuzzleLoader> xmlDataSourceProvider;

  public ProvideFeaturesFactory(AppModule module,
      Provider<WordSearchGame> sqliteDataSourceProvider,
      Provider<PuzzleLoader> xmlDataSourceProvider) {
    this.module = module;
    this.sqliteDataSourceProvider = sqliteDataSourceProvider;
    this.xmlDataSourceProvider = xmlDataSourceProvider;
  }

  @Override
  public WordSearchFeatures get() {
    // Both dependencies are fetched before the module call, so a failure in either provider
    // surfaces here before any model is constructed.
    return provideFeatures(module, sqliteDataSourceProvider.get(), xmlDataSourceProvider.get());
  }

  public static ProvideFeaturesFactory create(AppModule module,
      Provider<WordSearchGame> sqliteDataSourceProvider,
      Provider<PuzzleLoader> xmlDataSourceProvider) {
    return new ProvideFeaturesFactory(module, sqliteDataSourceProvider, xmlDataSourceProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so a WordSearchFeatures obtained
   * through this factory is never null.
   */
  public static WordSearchFeatures provideFeatures(AppModule instance,
      WordSearchGame sqliteDataSource, PuzzleLoader xmlDataSource) {
    return Preconditions.checkNotNull(instance.provideFeatures(sqliteDataSource, xmlDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
