/*
 * Adapts AppModule.provideSharedPreferences to a Factory. Each get() resolves the Context first,
 * then lets the module return the default preferences for it, and rejects null.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  /**
   * In DaggerAppComponent this is the memoized Application context, so every call reaches the same
   * default preferences file.
   */
  private final Provider<Context> contextProvider;

  public ProvideSharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static ProvideSharedPreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * The module's return value goes through checkNotNull, which throws NullPointerException with
   * the fixed message instead of returning null.
   */
  public static SharedPreferences provideSharedPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
