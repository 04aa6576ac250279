/*
 * Supplies a ConnectivityManager by passing a Context from the context provider to the module, and
 * fails if the module returns null.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideConnectivityManager$core_userReleaseFactory implements Factory<ConnectivityManager> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AndroidModule_ProvideConnectivityManager$core_userReleaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // The Context is fetched before the module method runs on every get(); this factory does no
    // caching, so callers that need one shared instance must wrap it.
    ConnectivityManager provided = module.connectivityManager(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
