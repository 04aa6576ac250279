/*
 * Supplies an IKaraokeInteractor by handing the module the remote API from its provider, and
 * rejects null.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor;

public final class InteractorsModule_ProvideKaraokeInteractor$core_userReleaseFactory implements Factory<IKaraokeInteractor> {
  public final InteractorsModule module;

  public final Provider<IRemoteApi> remoteApiProvider;

  public InteractorsModule_ProvideKaraokeInteractor$core_userReleaseFactory(
      InteractorsModule module, Provider<IRemoteApi> remoteApiProvider) {
    this.module = module;
    this.remoteApiProvider = remoteApiProvider;
  }

  @Override
  public IKaraokeInteractor get() {
    // The remote API is resolved at call time, not at construction, and the module is asked again
    // on each get() because this factory stores no result.
    IKaraokeInteractor provided = module.karaokeInteractor(remoteApiProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
