/*
 * Dagger factory that builds the TV interactor through DomainModule.createTvInteractor. It passes
 * in the remote API, the resource resolver, the memory policy helper, the cache manager and the
 * favorites interactor. Each get call resolves the five providers and asks the module for a new
 * interactor; nothing is cached here.
 */
package ru.rt.video.app.domain.interactors.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor;
import ru.rt.video.app.domain.api.tv.ITvInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class DomainModule_ProvideTvInteractor$domain_userReleaseFactory implements Factory {
    public final Provider<CacheManager> cacheManagerProvider;
    public final Provider<IFavoritesInteractor> favoritesInteractorProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final DomainModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<IResourceResolver> resourceResolverProvider;

    /**
     * The parameters are positional. provider through provider5 are, in order, the remote API, the
     * resource resolver, the memory policy helper, the cache manager and the favorites interactor,
     * which is also the order in which get passes them on.
     */
    public DomainModule_ProvideTvInteractor$domain_userReleaseFactory(DomainModule domainModule, Provider<IRemoteApi> provider, Provider<IResourceResolver> provider2, Provider<MemoryPolicyHelper> provider3, Provider<CacheManager> provider4, Provider<IFavoritesInteractor> provider5) {
        this.module = domainModule;
        this.remoteApiProvider = provider;
        this.resourceResolverProvider = provider2;
        this.memoryPolicyHelperProvider = provider3;
        this.cacheManagerProvider = provider4;
        this.favoritesInteractorProvider = provider5;
    }

    @Override
    public Object get() {
        ITvInteractor createTvInteractor = this.module.createTvInteractor(this.remoteApiProvider.get(), this.resourceResolverProvider.get(), this.memoryPolicyHelperProvider.get(), this.cacheManagerProvider.get(), this.favoritesInteractorProvider.get());
        // A null interactor fails here with a NullPointerException.
        Preconditions.checkNotNull(createTvInteractor, "Cannot return null from a non-@Nullable @Provides method");
        return createTvInteractor;
    }
}
