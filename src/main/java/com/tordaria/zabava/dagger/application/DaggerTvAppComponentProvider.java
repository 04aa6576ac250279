/*
 * Dagger component built from an AppComponentProviderProxy through its Builder. It serves a
 * configuration provider that is created once and then reused. Each call to
 * createPushNotificationCreator builds a new TvNotificationsCreator instead.
 */
package com.tordaria.zabava.dagger.application;

import com.tordaria.zabava.config.ConfigProvider_Factory;
import com.tordaria.zabava.notifications.TvNotificationsCreator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.rt.video.app.push.api.PushNotificationCreator;
import ru.rt.video.app.utils.IConfigProvider;

public final class DaggerTvAppComponentProvider implements TvAppComponentProvider {
  public final AppComponentProviderProxy componentProviderProxy;

  public Provider<IConfigProvider> configProvider;

  public DaggerTvAppComponentProvider(AppComponentProviderProxy componentProviderProxy) {
    this.componentProviderProxy = componentProviderProxy;
    // DoubleCheck creates the ConfigProvider on the first get and returns that same object
    // afterwards, also under concurrent calls; without it, each getConfigProvider call would yield
    // a new instance.
    configProvider = DoubleCheck.provider(ConfigProvider_Factory.INSTANCE);
  }

  @Override
  public IConfigProvider getConfigProvider() {
    return configProvider.get();
  }

  @Override
  public PushNotificationCreator createPushNotificationCreator() {
    // Not cached, so two calls return two distinct creators.
    return new TvNotificationsCreator();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponentProviderProxy appComponentProviderProxy;

    private Builder() {
    }

    public Builder appComponentProviderProxy(AppComponentProviderProxy appComponentProviderProxy) {
      this.appComponentProviderProxy = Preconditions.checkNotNull(appComponentProviderProxy);
      return this;
    }

    /**
     * Throws IllegalStateException if appComponentProviderProxy was never set; the setter has
     * already rejected null.
     */
    public TvAppComponentProvider build() {
      Preconditions.checkBuilderRequirement(appComponentProviderProxy, AppComponentProviderProxy.class);
      return new DaggerTvAppComponentProvider(appComponentProviderProxy);
    }
  }
}
