/*
 * Adapts DataModule.provideXmlDataSource to a Factory. Each get() resolves a Context and asks the
 * module for an XmlPuzzleLoader, rejecting null.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wordsearch.PuzzleLoader;

public final class ProvideXmlDataSourceFactory implements Factory<PuzzleLoader> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public ProvideXmlDataSourceFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PuzzleLoader get() {
    // Creates a new loader on every call; reuse happens only through the DoubleCheck wrapper
    // applied in DaggerAppComponent.
    return provideXmlDataSource(module, contextProvider.get());
  }

  public static ProvideXmlDataSourceFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new ProvideXmlDataSourceFactory(module, contextProvider);
  }

  /**
   * A null from the module raises NullPointerException here rather than reaching
   * PuzzleSelectionModel.
   */
  public static PuzzleLoader provideXmlDataSource(DataModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideXmlDataSource(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
