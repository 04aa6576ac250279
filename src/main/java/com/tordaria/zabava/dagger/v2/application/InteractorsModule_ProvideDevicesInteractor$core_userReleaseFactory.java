/*
 * Supplies a DevicesInteractor by giving the module the remote API from its provider, and turns a
 * null result into an exception.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.devices.DevicesInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;

public final class InteractorsModule_ProvideDevicesInteractor$core_userReleaseFactory implements Factory<DevicesInteractor> {
  public final InteractorsModule module;

  public final Provider<IRemoteApi> remoteApiProvider;

  public InteractorsModule_ProvideDevicesInteractor$core_userReleaseFactory(
      InteractorsModule module, Provider<IRemoteApi> remoteApiProvider) {
    this.module = module;
    this.remoteApiProvider = remoteApiProvider;
  }

  @Override
  public DevicesInteractor get() {
    // Nothing is cached here: every get() reads the remote API and calls the module again, so a
    // single shared interactor needs a caching wrapper outside.
    DevicesInteractor provided = module.devicesInteractor(remoteApiProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
