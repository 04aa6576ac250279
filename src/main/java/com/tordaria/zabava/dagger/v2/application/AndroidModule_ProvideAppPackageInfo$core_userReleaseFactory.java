/*
 * Supplies the app's PackageInfo by asking the module for it with a Context taken from the context
 * provider, and refuses a null result.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;
import android.content.pm.PackageInfo;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideAppPackageInfo$core_userReleaseFactory implements Factory<PackageInfo> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AndroidModule_ProvideAppPackageInfo$core_userReleaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInfo get() {
    // This factory caches nothing, so each get() fetches a Context again and repeats the module
    // call; any reuse must come from a wrapper around it.
    PackageInfo provided = module.packageInfo(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
