/*
 * Adapts DataModule.provideDataSource to a Factory. Each get() first pulls a SqliteDatabase from
 * its provider, then asks the module for a WordSearchGame and rejects a null result.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite.SqliteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wordsearch.WordSearchGame;

public final class ProvideDataSourceFactory implements Factory<WordSearchGame> {
  private final DataModule module;

  /**
   * In DaggerAppComponent this is the memoized database provider, so repeated get() calls here
   * pass the same SqliteDatabase even though this factory caches nothing.
   */
  private final Provider<SqliteDatabase> sqliteDatabaseProvider;

  public ProvideDataSourceFactory(DataModule module,
      Provider<SqliteDatabase> sqliteDatabaseProvider) {
    this.module = module;
    this.sqliteDatabaseProvider = sqliteDatabaseProvider;
  }

  @Override
  public WordSearchGame get() {
    return provideDataSource(module, sqliteDatabaseProvider.get());
  }

  public static ProvideDataSourceFactory create(DataModule module,
      Provider<SqliteDatabase> sqliteDatabaseProvider) {
    return new ProvideDataSourceFactory(module, sqliteDatabaseProvider);
  }

  /**
   * Static so that code holding a module and a database can get the value without a factory
   * instance; a null return throws NullPointerException.
   */
  public static WordSearchGame provideDataSource(DataModule instance, SqliteDatabase sqliteDatabase) {
    return Preconditions.checkNotNull(instance.provideDataSource(sqliteDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
