/*
 * Dagger factory that wraps the module's current activity in a new ActivityHolder on every get.
 */
package com.tordaria.zabava.dagger.activity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ActivityModule_ProvideActivityHolder$tv_userReleaseFactory implements Factory {
  public final ActivityModule module;

  public ActivityModule_ProvideActivityHolder$tv_userReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ActivityModule activityModule = this.module;
    ActivityHolder holder = new ActivityHolder(activityModule.activity);
    // A constructor never yields null, so this check always passes; a null activity is still
    // wrapped rather than rejected.
    Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
