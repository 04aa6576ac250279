/*
 * Builds a media position interactor on each get() from the remote API, memory policy helper and
 * cache manager providers, using DomainModule.createMediaPositionInteractor. It takes no other
 * interactor as input, so the component can set up its provider before the media item factory that
 * depends on it.
 */
package ru.rt.video.app.domain.interactors.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class DomainModule_ProvideMediaPositionInteractor$domain_userReleaseFactory implements Factory {
    public final Provider<CacheManager> cacheManagerProvider;
    public final DomainModule module;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<IRemoteApi> remoteApiProvider;

    public DomainModule_ProvideMediaPositionInteractor$domain_userReleaseFactory(DomainModule domainModule, Provider<IRemoteApi> provider, Provider<MemoryPolicyHelper> provider2, Provider<CacheManager> provider3) {
        this.module = domainModule;
        this.remoteApiProvider = provider;
        this.memoryPolicyHelperProvider = provider2;
        this.cacheManagerProvider = provider3;
    }

    @Override
    public Object get() {
        IMediaPositionInteractor createMediaPositionInteractor = this.module.createMediaPositionInteractor(this.remoteApiProvider.get(), this.memoryPolicyHelperProvider.get(), this.cacheManagerProvider.get());
        // A null from the module stops here with a NullPointerException carrying this message, so
        // callers never receive null.
        Preconditions.checkNotNull(createMediaPositionInteractor, "Cannot return null from a non-@Nullable @Provides method");
        return createMediaPositionInteractor;
    }
}
