/*
 * Creates a favorites interactor on each get() by fetching the remote API from its provider and
 * passing it to DomainModule.createFavoritesInteractor. A null result throws instead of being
 * returned. The factory does no caching of its own, so the component wraps it in DoubleCheck to
 * get one shared instance.
 */
package ru.rt.video.app.domain.interactors.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor;

public final class DomainModule_ProvideFavoritesInteractor$domain_userReleaseFactory implements Factory {
    public final DomainModule module;
    public final Provider<IRemoteApi> remoteApiProvider;

    public DomainModule_ProvideFavoritesInteractor$domain_userReleaseFactory(DomainModule domainModule, Provider<IRemoteApi> provider) {
        this.module = domainModule;
        this.remoteApiProvider = provider;
    }

    @Override
    public Object get() {
        IFavoritesInteractor createFavoritesInteractor = this.module.createFavoritesInteractor(this.remoteApiProvider.get());
        Preconditions.checkNotNull(createFavoritesInteractor, "Cannot return null from a non-@Nullable @Provides method");
        return createFavoritesInteractor;
    }
}
