/*
 * Supplies a MyCollectionInteractor by taking one value from each of three providers and passing
 * them to the module's myCollectionInteractor method. The constructor only stores references, so
 * no provider is queried until get() runs.
 */
package com.tordaria.zabava.dagger.v2.application;

import com.appsflyer.AFVersionDeclaration;
import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class InteractorsModule_ProvideMyCollectionInteractor$core_userReleaseFactory implements Factory {
    public final InteractorsModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<CacheManager> cacheManagerProvider;

    public InteractorsModule_ProvideMyCollectionInteractor$core_userReleaseFactory(InteractorsModule module, Provider<IRemoteApi> remoteApiProvider, Provider<MemoryPolicyHelper> memoryPolicyHelperProvider, Provider<CacheManager> cacheManagerProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.memoryPolicyHelperProvider = memoryPolicyHelperProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public Object get() {
        // Java evaluates arguments left to right, so the remote API is fetched first, then the
        // memory policy helper, then the cache manager, and each get() call queries all three
        // again.
        MyCollectionInteractor interactor = this.module.myCollectionInteractor(remoteApiProvider.get(),
                memoryPolicyHelperProvider.get(),
                cacheManagerProvider.get());
        // A null result throws NullPointerException with this message, so get() never returns
        // null.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
