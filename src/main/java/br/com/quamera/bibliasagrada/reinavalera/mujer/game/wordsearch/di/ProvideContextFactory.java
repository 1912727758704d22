/*
 * Adapts AppModule.provideContext to Dagger's Factory interface. get() calls the module each time
 * without caching, and the static helper turns a null result into a NullPointerException with the
 * fixed message.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ProvideContextFactory create(AppModule module) {
    return new ProvideContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
