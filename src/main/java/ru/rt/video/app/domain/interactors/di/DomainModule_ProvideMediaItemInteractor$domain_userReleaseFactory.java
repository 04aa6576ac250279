/*
 * Builds a media item interactor on each get(). It pulls the remote API, the media position
 * interactor, the memory policy helper and the cache manager from their providers and passes them
 * to DomainModule.createMediaItemInteractor. It keeps no instance itself, and a null from the
 * module throws instead of being returned.
 */
package ru.rt.video.app.domain.interactors.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor;
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class DomainModule_ProvideMediaItemInteractor$domain_userReleaseFactory implements Factory {
    public final Provider<CacheManager> cacheManagerProvider;
    public final DomainModule module;
    public final Provider<IMediaPositionInteractor> mediaPositionInteractorProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<IRemoteApi> remoteApiProvider;

    public DomainModule_ProvideMediaItemInteractor$domain_userReleaseFactory(DomainModule domainModule, Provider<IRemoteApi> provider, Provider<IMediaPositionInteractor> provider2, Provider<MemoryPolicyHelper> provider3, Provider<CacheManager> provider4) {
        this.module = domainModule;
        this.remoteApiProvider = provider;
        this.mediaPositionInteractorProvider = provider2;
        this.memoryPolicyHelperProvider = provider3;
        this.cacheManagerProvider = provider4;
    }

    @Override
    public Object get() {
        // The provider get() calls run left to right in argument order. When the position provider
        // is the component's cached one, this is where the position interactor is created on first
        // use.
        IMediaItemInteractor createMediaItemInteractor = this.module.createMediaItemInteractor(this.remoteApiProvider.get(), this.mediaPositionInteractorProvider.get(), this.memoryPolicyHelperProvider.get(), this.cacheManagerProvider.get());
        Preconditions.checkNotNull(createMediaItemInteractor, "Cannot return null from a non-@Nullable @Provides method");
        return createMediaItemInteractor;
    }
}
