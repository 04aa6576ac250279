/*
 * Supplies ApplicationInfo by passing a Context from the context provider to the module, and turns
 * a null result into an exception.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideApplicationInfo$core_userReleaseFactory implements Factory<ApplicationInfo> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AndroidModule_ProvideApplicationInfo$core_userReleaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationInfo get() {
    // The Context is read at call time, not at construction, so the context provider may be a lazy
    // one that is not yet resolved when this factory is built.
    ApplicationInfo provided = module.applicationInfo(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
