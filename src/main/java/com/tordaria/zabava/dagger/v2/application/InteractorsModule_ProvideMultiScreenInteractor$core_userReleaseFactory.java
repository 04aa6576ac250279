/*
 * Supplies a MultiScreenInteractor built by the module from two other interactors, a
 * DevicesInteractor and an IMediaPositionInteractor, each taken from its own provider, and rejects
 * a null result. Both providers are resolved only when get() runs, not when the factory is built.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.devices.DevicesInteractor;
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor;

public final class InteractorsModule_ProvideMultiScreenInteractor$core_userReleaseFactory implements Factory<MultiScreenInteractor> {
  public final InteractorsModule module;

  public final Provider<DevicesInteractor> devicesInteractorProvider;

  public final Provider<IMediaPositionInteractor> mediaPositionInteractorProvider;

  public InteractorsModule_ProvideMultiScreenInteractor$core_userReleaseFactory(
      InteractorsModule module, Provider<DevicesInteractor> devicesInteractorProvider,
      Provider<IMediaPositionInteractor> mediaPositionInteractorProvider) {
    this.module = module;
    this.devicesInteractorProvider = devicesInteractorProvider;
    this.mediaPositionInteractorProvider = mediaPositionInteractorProvider;
  }

  @Override
  public MultiScreenInteractor get() {
    // Java evaluates arguments left to right, so the devices interactor is obtained before the
    // media position interactor; if the first provider throws, the second is never asked, and the
    // module runs only after both values are in hand.
    MultiScreenInteractor provided = module.multiScreenInteractor(devicesInteractorProvider.get(), mediaPositionInteractorProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
