/*
 * Dagger factory that takes a Context from its provider and returns the
 * DownloadNotificationManager produced by the module's provideDownloadNotificationManager. A null
 * result raises a NullPointerException.
 */
package com.tordaria.zabava.dagger.application;

import android.content.Context;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.offline.download.interfaces.DownloadNotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvAppModule_ProvideTvDownloadNotificationCreator$tv_userReleaseFactory implements Factory {
  public final TvAppModule module;

  public final Provider<Context> contextProvider;

  public TvAppModule_ProvideTvDownloadNotificationCreator$tv_userReleaseFactory(TvAppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The context is fetched on each call, and the module's method runs anew each time, so nothing
    // here caches the manager.
    DownloadNotificationManager manager = module.provideDownloadNotificationManager(contextProvider.get());
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
