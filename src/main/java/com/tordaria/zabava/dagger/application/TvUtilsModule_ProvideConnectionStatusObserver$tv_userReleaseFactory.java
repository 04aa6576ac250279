/*
 * Dagger factory that asks the module for a ConnectionStatusObserver on every get, with no
 * injected inputs. A null result raises a NullPointerException.
 */
package com.tordaria.zabava.dagger.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.ConnectionStatusObserver;

import dagger.internal.Factory;

public final class TvUtilsModule_ProvideConnectionStatusObserver$tv_userReleaseFactory implements Factory {
  public final TvUtilsModule module;

  public TvUtilsModule_ProvideConnectionStatusObserver$tv_userReleaseFactory(TvUtilsModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's method runs on each call, so caching, if any, lies in the module.
    ConnectionStatusObserver observer = module.provideConnectionStatusObserver();
    Preconditions.checkNotNull(observer, "Cannot return null from a non-@Nullable @Provides method");
    return observer;
  }
}
