/*
 * Builds the Android-level object graph from one AndroidModule: the constructor wires a caching
 * provider for each module binding, and the getters read from those providers. Each binding that
 * needs a Context, and getLocalBroadcastManager, draws it from the shared contextProvider, so the
 * module's localContext() runs at most once. Values are created lazily, on their first get(), not
 * during construction.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.ChineseDevicesHolder;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAndroidComponent implements AndroidComponent {
  /**
   * Kept because getLocalBroadcastManager calls the module directly instead of going through a
   * provider.
   */
  public final AndroidModule module;

  public Provider<Context> contextProvider;

  public Provider<PackageInfo> packageInfoProvider;

  public Provider<NotificationManager> notificationManagerProvider;

  public Provider<ConnectivityManager> connectivityManagerProvider;

  public Provider<ChineseDevicesHolder> chineseDevicesHolderProvider;

  public Provider<PackageManager> packageManagerProvider;

  public Provider<ApplicationInfo> applicationInfoProvider;

  public DaggerAndroidComponent(AndroidModule module) {
    this.module = module;
    initialize(module);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AndroidModule module) {

    // Assigned first because the factories below capture this field's value when they are built;
    // set later, they would hold null and throw on their first get().
    this.contextProvider = DoubleCheck.provider(new AndroidModule_ProvideContext$core_userReleaseFactory(module));

    // Each wrapper computes its value once, on first get(), and returns that same instance
    // afterwards, so for example the PackageInfo is looked up only once per component.
    this.packageInfoProvider = DoubleCheck.provider(new AndroidModule_ProvideAppPackageInfo$core_userReleaseFactory(module, contextProvider));

    this.notificationManagerProvider = DoubleCheck.provider(new AndroidModule_ProvideNotificationManager$core_userReleaseFactory(module, contextProvider));

    DoubleCheck.provider(new AndroidModule_ProvideNetworkListener$core_userReleaseFactory(module));

    this.connectivityManagerProvider = DoubleCheck.provider(new AndroidModule_ProvideConnectivityManager$core_userReleaseFactory(module, contextProvider));

    this.chineseDevicesHolderProvider = DoubleCheck.provider(new AndroidModule_ProvideChineseDevicesHolder$core_userReleaseFactory(module));

    DoubleCheck.provider(new AndroidModule_ProvideAudioManager$core_userReleaseFactory(module, contextProvider));

    DoubleCheck.provider(new AndroidModule_ProvideTelephonyManager$core_userReleaseFactory(module, contextProvider));

    this.packageManagerProvider = DoubleCheck.provider(new AndroidModule_ProvidePackageManager$core_userReleaseFactory(module, contextProvider));

    this.applicationInfoProvider = DoubleCheck.provider(new AndroidModule_ProvideApplicationInfo$core_userReleaseFactory(module, contextProvider));
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return connectivityManagerProvider.get();
  }

  @Override
  public LocalBroadcastManager getLocalBroadcastManager() {
    // Unlike the other getters, this calls the module method every time; nothing in this component
    // caches its result, only the Context it receives.
    LocalBroadcastManager provided = module.localBroadcastManager(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  @Override
  public Context provideContext() {
    return contextProvider.get();
  }
}
