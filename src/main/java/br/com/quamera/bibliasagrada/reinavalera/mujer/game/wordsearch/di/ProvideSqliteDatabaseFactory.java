/*
 * Adapts DataModule.provideSqliteDatabase to a Factory. Each get() resolves a Context and asks the
 * module for a new SqliteDatabase, rejecting null.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import android.content.Context;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite.SqliteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSqliteDatabaseFactory implements Factory<SqliteDatabase> {
  private final DataModule module;

  /**
   * Supplies the Context the database is opened with; in DaggerAppComponent it always yields the
   * Application.
   */
  private final Provider<Context> contextProvider;

  public ProvideSqliteDatabaseFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SqliteDatabase get() {
    // Builds a new database object on every call; single-instance behaviour comes only from the
    // DoubleCheck wrapper that DaggerAppComponent puts around this factory.
    return provideSqliteDatabase(module, contextProvider.get());
  }

  public static ProvideSqliteDatabaseFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new ProvideSqliteDatabaseFactory(module, contextProvider);
  }

  public static SqliteDatabase provideSqliteDatabase(DataModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSqliteDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
