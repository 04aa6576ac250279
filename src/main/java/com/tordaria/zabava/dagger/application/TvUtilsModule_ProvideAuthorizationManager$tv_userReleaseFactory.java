/*
 * A Dagger factory that supplies an AuthorizationManager by calling
 * TvUtilsModule.provideAuthorizationManager with one value from each of six providers. On every
 * get(), each provider is read in parameter order and a null result is turned into a
 * NullPointerException with the message shown.
 */
package com.tordaria.zabava.dagger.application;

import com.tordaria.zabava.utils.AuthorizationManager;
import com.tordaria.zabava.utils.ErrorMessageResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor;
import ru.rt.video.app.domain.api.tv.ITvInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class TvUtilsModule_ProvideAuthorizationManager$tv_userReleaseFactory implements Factory<AuthorizationManager> {
  /**
   * The module whose provideAuthorizationManager method builds the result.
   */
  public final TvUtilsModule module;

  public final Provider<IMediaItemInteractor> mediaItemInteractorProvider;

  public final Provider<ITvInteractor> tvInteractorProvider;

  public final Provider<RxSchedulersAbs> rxSchedulersAbsProvider;

  public final Provider<IProfileInteractor> profileInteractorProvider;

  public final Provider<IResourceResolver> resourceResolverProvider;

  public final Provider<ErrorMessageResolver> errorMessageResolverProvider;

  /**
   * The constructor only stores its arguments; no provider is called until get().
   */
  public TvUtilsModule_ProvideAuthorizationManager$tv_userReleaseFactory(TvUtilsModule module,
      Provider<IMediaItemInteractor> mediaItemInteractorProvider,
      Provider<ITvInteractor> tvInteractorProvider,
      Provider<RxSchedulersAbs> rxSchedulersAbsProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IResourceResolver> resourceResolverProvider,
      Provider<ErrorMessageResolver> errorMessageResolverProvider) {
    this.module = module;
    this.mediaItemInteractorProvider = mediaItemInteractorProvider;
    this.tvInteractorProvider = tvInteractorProvider;
    this.rxSchedulersAbsProvider = rxSchedulersAbsProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.resourceResolverProvider = resourceResolverProvider;
    this.errorMessageResolverProvider = errorMessageResolverProvider;
  }

  @Override
  public AuthorizationManager get() {
    // The six provider reads happen before the module method runs, so an exception from any of
    // them prevents the call. Whether repeated calls share one manager depends on the module
    // method and on any scoping around this factory.
    return Preconditions.checkNotNull(module.provideAuthorizationManager(mediaItemInteractorProvider.get(), tvInteractorProvider.get(), rxSchedulersAbsProvider.get(), profileInteractorProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
