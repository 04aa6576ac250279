/*
 * Dagger factory that creates a new ConfigProvider on every get; the shared INSTANCE holds no
 * state.
 */
package com.tordaria.zabava.config;

import dagger.internal.Factory;

public final class ConfigProvider_Factory implements Factory {
  public static final ConfigProvider_Factory INSTANCE = new ConfigProvider_Factory();

  @Override
  public Object get() {
    return new ConfigProvider();
  }
}
