/*
 * Creates an IAgeLimitsInteractor through ProfileModule.createAgeLimitsInteractor from the remote
 * API, memory policy helper and cache manager providers. The factory keeps no instance and invokes
 * the module on every get(). DaggerProfileComponent wraps it in DoubleCheck, which makes the
 * interactor shared.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class ProfileModule_ProvideAgeLimitsInteractor$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<CacheManager> cacheManagerProvider;

    public ProfileModule_ProvideAgeLimitsInteractor$profile_userReleaseFactory(ProfileModule module, Provider<IRemoteApi> remoteApiProvider, Provider<MemoryPolicyHelper> memoryPolicyHelperProvider, Provider<CacheManager> cacheManagerProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.memoryPolicyHelperProvider = memoryPolicyHelperProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public Object get() {
        // The providers are queried in argument order before the module runs: remote API, then
        // memory policy helper, then cache manager.
        IAgeLimitsInteractor interactor = module.createAgeLimitsInteractor(
                remoteApiProvider.get(),
                memoryPolicyHelperProvider.get(),
                cacheManagerProvider.get());
        // A null result throws NullPointerException here instead of being cached.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
