/*
 * Supplies a NotificationManager by handing the module a Context from the context provider; a null
 * result raises NullPointerException.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideNotificationManager$core_userReleaseFactory implements Factory<NotificationManager> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AndroidModule_ProvideNotificationManager$core_userReleaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // Both the Context lookup and the module call happen again on every get(), because this
    // factory keeps no result of its own.
    NotificationManager provided = module.notificationManager(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
