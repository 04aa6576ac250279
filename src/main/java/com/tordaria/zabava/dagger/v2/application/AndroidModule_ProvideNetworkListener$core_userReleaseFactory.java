/*
 * Supplies the NetworkStatusListener straight from the module, with no dependencies, and rejects
 * null.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.NetworkStatusListener;

import dagger.internal.Factory;

public final class AndroidModule_ProvideNetworkListener$core_userReleaseFactory implements Factory<NetworkStatusListener> {
  public final AndroidModule module;

  public AndroidModule_ProvideNetworkListener$core_userReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public NetworkStatusListener get() {
    // The module is asked on every get(); without an outer caching wrapper, each call may return a
    // new listener.
    NetworkStatusListener provided = module.networkStatusListener();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
