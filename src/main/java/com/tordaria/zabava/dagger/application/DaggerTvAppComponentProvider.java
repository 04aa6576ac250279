package com.tordaria.zabava.dagger.application;

import com.tordaria.zabava.config.ConfigProvider_Factory;
import com.tordaria.zabava.notifications.TvNotificationsCreator;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.push.api.PushNotificationCreator;
import ru.rt.video.app.utils.IConfigProvider;

public final class DaggerTvAppComponentProvider implements TvAppComponentProvider {
  public final AppComponentProviderProxy componentProviderProxy;

  public Provider<IConfigProvider> configProvider;

  public DaggerTvAppComponentProvider(AppComponentProviderProxy componentProviderProxy) {
    this.componentProviderProxy = componentProviderProxy;
    // DoubleCheck defers creating ConfigProvider until the first getConfigProvider() call and
    // returns that same instance on every later call.
    configProvider = DoubleCheck.provider(ConfigProvider_Factory.INSTANCE);
  }

  @Override
  public IConfigProvider getConfigProvider() {
    return configProvider.get();
  }

  @Override
  public PushNotificationCreator createPushNotificationCreator() {
    // Unlike the config provider, a new creator is built on every call.
    return new TvNotificationsCreator();
  }
}
