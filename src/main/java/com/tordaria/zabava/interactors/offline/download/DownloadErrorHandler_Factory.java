package com.tordaria.zabava.interactors.offline.download;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.rt.video.app.utils.IResourceResolver;

/**
 * Builds a new DownloadErrorHandler on every get(), with the resolver read from its provider.
 */
public final class DownloadErrorHandler_Factory implements Factory<DownloadErrorHandler> {
  private final Provider<IResourceResolver> resourceResolverProvider;

  public DownloadErrorHandler_Factory(Provider<IResourceResolver> resourceResolverProvider) {
    this.resourceResolverProvider = resourceResolverProvider;
  }

  @Override
  public DownloadErrorHandler get() {
    return new DownloadErrorHandler(resourceResolverProvider.get());
  }
}
