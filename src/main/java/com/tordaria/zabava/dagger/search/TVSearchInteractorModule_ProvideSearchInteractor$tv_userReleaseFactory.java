/*
 * Builds a SearchInteractor on demand. get() fetches the remote API, the memory policy helper and
 * the cache manager from three providers, in that order, and passes them to
 * TVSearchInteractorModule.provideSearchInteractor. A null from that method is rejected rather
 * than handed back.
 */
package com.tordaria.zabava.dagger.search;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.search.SearchInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class TVSearchInteractorModule_ProvideSearchInteractor$tv_userReleaseFactory implements Factory {
    public final TVSearchInteractorModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<CacheManager> cacheManagerProvider;

    public TVSearchInteractorModule_ProvideSearchInteractor$tv_userReleaseFactory(TVSearchInteractorModule tVSearchInteractorModule, Provider<IRemoteApi> provider, Provider<MemoryPolicyHelper> provider2, Provider<CacheManager> provider3) {
        this.module = tVSearchInteractorModule;
        this.remoteApiProvider = provider;
        this.memoryPolicyHelperProvider = provider2;
        this.cacheManagerProvider = provider3;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The result is not kept in a field, so each get() re-runs all three provider lookups and
        // the module method.
        SearchInteractor provideSearchInteractor = this.module.provideSearchInteractor(this.remoteApiProvider.get(), this.memoryPolicyHelperProvider.get(), this.cacheManagerProvider.get());
        // A null from the module throws a NullPointerException carrying this message instead of
        // reaching the caller.
        Preconditions.checkNotNull(provideSearchInteractor, "Cannot return null from a non-@Nullable @Provides method");
        return provideSearchInteractor;
    }
}
