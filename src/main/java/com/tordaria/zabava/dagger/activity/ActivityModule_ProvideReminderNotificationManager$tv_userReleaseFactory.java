/*
 * Dagger factory that builds a ReminderNotificationManager from two injected dependencies: an
 * ActivityHolder and the CorePreferences. The module receives both and produces the manager, and a
 * null result raises a NullPointerException.
 */
package com.tordaria.zabava.dagger.activity;

import dagger.internal.Preconditions;
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager;
import com.tordaria.zabava.utils.CorePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideReminderNotificationManager$tv_userReleaseFactory implements Factory {
  public final ActivityModule module;

  public final Provider<ActivityHolder> activityHolderProvider;

  public final Provider<CorePreferences> corePreferencesProvider;

  public ActivityModule_ProvideReminderNotificationManager$tv_userReleaseFactory(
      ActivityModule module, Provider<ActivityHolder> activityHolderProvider,
      Provider<CorePreferences> corePreferencesProvider) {
    this.module = module;
    this.activityHolderProvider = activityHolderProvider;
    this.corePreferencesProvider = corePreferencesProvider;
  }

  @Override
  public Object get() {
    // The holder provider is called before the preferences provider, and both run on every get;
    // nothing here caches the manager, so any scoping must come from the provider wrapping this
    // factory.
    ReminderNotificationManager manager = module.reminderNotificationManager(activityHolderProvider.get(), corePreferencesProvider.get());
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
