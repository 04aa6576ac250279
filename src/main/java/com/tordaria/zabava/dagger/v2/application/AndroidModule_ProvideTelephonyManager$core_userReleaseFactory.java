/*
 * Supplies a TelephonyManager by giving the module a Context from the context provider, and turns
 * a null result into an exception.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideTelephonyManager$core_userReleaseFactory implements Factory<TelephonyManager> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AndroidModule_ProvideTelephonyManager$core_userReleaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    // The Context is fetched on every call before the module runs; this factory stores nothing, so
    // repeated get() calls repeat the module lookup.
    TelephonyManager provided = module.telephonyManager(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
