/*
 * Supplies a ContentAvailabilityInteractor taken from another provider, first passing that
 * instance through the module method and then rejecting null.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.content.ContentAvailabilityInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorsModule_ProvideContentAvailabilityInteractor$core_userReleaseFactory implements Factory<ContentAvailabilityInteractor> {
  public final InteractorsModule module;

  public final Provider<ContentAvailabilityInteractor> contentAvailabilityInteractorProvider;

  public InteractorsModule_ProvideContentAvailabilityInteractor$core_userReleaseFactory(
      InteractorsModule module,
      Provider<ContentAvailabilityInteractor> contentAvailabilityInteractorProvider) {
    this.module = module;
    this.contentAvailabilityInteractorProvider = contentAvailabilityInteractorProvider;
  }

  @Override
  public ContentAvailabilityInteractor get() {
    // The instance returned is the one from the provider; the module call receives it before the
    // null check, so a null from the provider reaches the module method before
    // NullPointerException is thrown.
    ContentAvailabilityInteractor provided = contentAvailabilityInteractorProvider.get();
    module.contentAvailabilityInteractor(provided);
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
