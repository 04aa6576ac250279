/*
 * Dagger factory that obtains an ActivityHolder from its provider and passes it to the module's
 * backgroundManagerDelegate method, returning the result. A null result from the module raises a
 * NullPointerException.
 */
package com.tordaria.zabava.dagger.activity;

import dagger.internal.Preconditions;
import com.tordaria.zabava.ui.common.BackgroundManagerDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideBackgroundManagerDelegate$tv_userReleaseFactory implements Factory {
  public final ActivityModule module;

  public final Provider<ActivityHolder> activityHolderProvider;

  public ActivityModule_ProvideBackgroundManagerDelegate$tv_userReleaseFactory(ActivityModule module,
      Provider<ActivityHolder> activityHolderProvider) {
    this.module = module;
    this.activityHolderProvider = activityHolderProvider;
  }

  @Override
  public Object get() {
    // The holder provider is asked on every get, so whether the same holder is reused depends on
    // how that provider is scoped.
    BackgroundManagerDelegate delegate = module.backgroundManagerDelegate(activityHolderProvider.get());
    Preconditions.checkNotNull(delegate, "Cannot return null from a non-@Nullable @Provides method");
    return delegate;
  }
}
