/*
 * Supplies a ChannelPreviewInteractor by passing the remote API from its provider to the module,
 * and rejects a null result.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;

public final class InteractorsModule_ProvideChannelPreviewInteractor$core_userReleaseFactory implements Factory<ChannelPreviewInteractor> {
  public final InteractorsModule module;

  public final Provider<IRemoteApi> remoteApiProvider;

  public InteractorsModule_ProvideChannelPreviewInteractor$core_userReleaseFactory(
      InteractorsModule module, Provider<IRemoteApi> remoteApiProvider) {
    this.module = module;
    this.remoteApiProvider = remoteApiProvider;
  }

  @Override
  public ChannelPreviewInteractor get() {
    // The remote API is fetched before the module runs on every get(); this factory keeps no
    // instance, so each call yields whatever the module returns then.
    ChannelPreviewInteractor provided = module.channelPreviewInteractor(remoteApiProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
