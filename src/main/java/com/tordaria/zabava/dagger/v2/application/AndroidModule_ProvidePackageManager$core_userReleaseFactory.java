/*
 * Supplies a PackageManager by handing a Context from the context provider to the module, and
 * rejects null.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvidePackageManager$core_userReleaseFactory implements Factory<PackageManager> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AndroidModule_ProvidePackageManager$core_userReleaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // Nothing is cached here: every get() fetches a Context and repeats the module call, so any
    // single-instance rule has to come from a wrapper.
    PackageManager provided = module.packageManager(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
