/*
 * Builds the menu-load interactor for Dagger. It keeps the module plus providers for the remote
 * API, profile prefs, system info loader, memory policy helper and cache manager. On each get() it
 * resolves them all and passes them to ProfileModule.createMenuLoadInteractor.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

/**
 * Raw Factory: get() is typed Object, although the value is always an IMenuLoadInteractor.
 */
public final class ProfileModule_ProvideMenuLoadInteractor$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<IProfilePrefs> profilePrefsProvider;
    public final Provider<SystemInfoLoader> systemInfoLoaderProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<CacheManager> cacheManagerProvider;

    public ProfileModule_ProvideMenuLoadInteractor$profile_userReleaseFactory(ProfileModule module, Provider<IRemoteApi> remoteApiProvider, Provider<IProfilePrefs> profilePrefsProvider, Provider<SystemInfoLoader> systemInfoLoaderProvider, Provider<MemoryPolicyHelper> memoryPolicyHelperProvider, Provider<CacheManager> cacheManagerProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.profilePrefsProvider = profilePrefsProvider;
        this.systemInfoLoaderProvider = systemInfoLoaderProvider;
        this.memoryPolicyHelperProvider = memoryPolicyHelperProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public Object get() {
        // Arguments must follow createMenuLoadInteractor's parameter order, and each provider is
        // queried anew on every call.
        IMenuLoadInteractor interactor = module.createMenuLoadInteractor(remoteApiProvider.get(), profilePrefsProvider.get(), systemInfoLoaderProvider.get(), memoryPolicyHelperProvider.get(), cacheManagerProvider.get());
        // A null result stops here with this message instead of reaching the injection site.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
