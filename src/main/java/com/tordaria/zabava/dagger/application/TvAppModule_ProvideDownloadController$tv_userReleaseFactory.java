/*
 * Dagger factory that takes a Context from its provider and returns the DownloadController the
 * module builds from it. A null result raises a NullPointerException.
 */
package com.tordaria.zabava.dagger.application;

import android.content.Context;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.offline.download.DownloadController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvAppModule_ProvideDownloadController$tv_userReleaseFactory implements Factory {
  public final TvAppModule module;

  public final Provider<Context> contextProvider;

  public TvAppModule_ProvideDownloadController$tv_userReleaseFactory(TvAppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The context is fetched and a controller built on every get; reuse depends on how this
    // factory is wrapped.
    DownloadController controller = module.provideDownloadController(contextProvider.get());
    Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }
}
