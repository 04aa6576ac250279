/*
 * Supplies an IServiceInteractor as a Dagger Factory: each get() draws a remote API, a memory
 * policy helper, a menu load interactor and a cache manager from its four providers and hands
 * them, in that order, to ProfileModule.createServiceInteractor. The result is returned unchanged
 * unless it is null, which is rejected. The factory holds no instance of its own, so repeated
 * get() calls build repeated interactors unless a caller wraps it in a caching provider.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor;
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

/**
 * @see ru.rt.video.app.profile.di.ProfileModule#createServiceInteractor(ru.rt.video.app.api.IRemoteApi, ru.rt.video.app.utils.MemoryPolicyHelper, ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor, ru.rt.video.app.utils.CacheManager)
 */
public final class ProfileModule_ProvideServiceInteractor$profile_userReleaseFactory implements Factory<IServiceInteractor> {
  public final ProfileModule module;

  public final Provider<IRemoteApi> remoteApiProvider;

  public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;

  public final Provider<IMenuLoadInteractor> menuLoadInteractorProvider;

  public final Provider<CacheManager> cacheManagerProvider;

  public ProfileModule_ProvideServiceInteractor$profile_userReleaseFactory(
      ProfileModule module,
      Provider<IRemoteApi> remoteApiProvider,
      Provider<MemoryPolicyHelper> memoryPolicyHelperProvider,
      Provider<IMenuLoadInteractor> menuLoadInteractorProvider,
      Provider<CacheManager> cacheManagerProvider) {
    this.module = module;
    this.remoteApiProvider = remoteApiProvider;
    this.memoryPolicyHelperProvider = memoryPolicyHelperProvider;
    this.menuLoadInteractorProvider = menuLoadInteractorProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public IServiceInteractor get() {
    // Each provider is asked anew per call; a provider that throws stops construction before the
    // module method runs.
    IServiceInteractor interactor = module.createServiceInteractor(remoteApiProvider.get(), memoryPolicyHelperProvider.get(), menuLoadInteractorProvider.get(), cacheManagerProvider.get());
    // A null result becomes a NullPointerException here instead of reaching an injection site.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }
}
