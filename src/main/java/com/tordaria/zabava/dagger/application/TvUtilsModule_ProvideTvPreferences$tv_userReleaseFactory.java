/*
 * Dagger factory that takes a Context from its provider and returns the TvPreferences the module
 * builds from it. A null result raises a NullPointerException.
 */
package com.tordaria.zabava.dagger.application;

import android.content.Context;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.TvPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvUtilsModule_ProvideTvPreferences$tv_userReleaseFactory implements Factory {
  public final TvUtilsModule module;

  public final Provider<Context> contextProvider;

  public TvUtilsModule_ProvideTvPreferences$tv_userReleaseFactory(TvUtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // Both the context lookup and the module call repeat on each get, so reuse depends on the
    // surrounding scoping.
    TvPreferences preferences = module.provideTvPreferences(contextProvider.get());
    Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
