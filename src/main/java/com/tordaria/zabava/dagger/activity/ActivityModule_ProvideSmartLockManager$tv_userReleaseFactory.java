/*
 * Dagger factory that takes the FragmentActivity from its provider and has the module build a
 * SmartLockManager for it. A null result raises a NullPointerException.
 */
package com.tordaria.zabava.dagger.activity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;
import com.tordaria.zabava.smartlock.SmartLockManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideSmartLockManager$tv_userReleaseFactory implements Factory {
  public final ActivityModule module;

  public final Provider<FragmentActivity> activityProvider;

  public ActivityModule_ProvideSmartLockManager$tv_userReleaseFactory(ActivityModule module,
      Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    // The activity is fetched on every get, so each call builds its manager against whatever
    // activity the provider yields then.
    SmartLockManager manager = module.smartLockManager(activityProvider.get());
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
