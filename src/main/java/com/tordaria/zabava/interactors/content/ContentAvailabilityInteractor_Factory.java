package com.tordaria.zabava.interactors.content;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.rt.video.app.api.IRemoteApi;

/**
 * Builds a new ContentAvailabilityInteractor on every get(), with the api read from its provider.
 */
public final class ContentAvailabilityInteractor_Factory implements Factory<ContentAvailabilityInteractor> {
  private final Provider<IRemoteApi> remoteApiProvider;

  public ContentAvailabilityInteractor_Factory(Provider<IRemoteApi> remoteApiProvider) {
    this.remoteApiProvider = remoteApiProvider;
  }

  @Override
  public ContentAvailabilityInteractor get() {
    return new ContentAvailabilityInteractor(remoteApiProvider.get());
  }
}
