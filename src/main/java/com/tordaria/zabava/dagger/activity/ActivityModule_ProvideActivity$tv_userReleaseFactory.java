/*
 * Dagger factory that returns the FragmentActivity held by ActivityModule, and throws a
 * NullPointerException through Preconditions when that field is null.
 */
package com.tordaria.zabava.dagger.activity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ActivityModule_ProvideActivity$tv_userReleaseFactory implements Factory {
  public final ActivityModule module;

  public ActivityModule_ProvideActivity$tv_userReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The field is read on each call, so get reflects whatever activity the module holds at that
    // moment.
    FragmentActivity activity = module.activity;
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
