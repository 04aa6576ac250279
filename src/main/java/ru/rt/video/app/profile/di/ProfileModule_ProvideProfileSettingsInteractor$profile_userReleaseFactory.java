/*
 * Supplies an IProfileSettingsInteractor as a Dagger Factory: each get() pulls a remote API, a
 * cache manager and profile prefs from the injected providers, passes them in that order to
 * ProfileModule.createProfileSettingsInteractor and returns the result, refusing null. Nothing is
 * cached here, so every get() runs the module method again.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.utils.CacheManager;

/**
 * @see ru.rt.video.app.profile.di.ProfileModule#createProfileSettingsInteractor(ru.rt.video.app.api.IRemoteApi, ru.rt.video.app.utils.CacheManager, ru.rt.video.app.profile.api.preferences.IProfilePrefs)
 */
public final class ProfileModule_ProvideProfileSettingsInteractor$profile_userReleaseFactory implements Factory<IProfileSettingsInteractor> {
  public final ProfileModule module;

  public final Provider<IRemoteApi> remoteApiProvider;

  public final Provider<CacheManager> cacheManagerProvider;

  public final Provider<IProfilePrefs> prefsProvider;

  public ProfileModule_ProvideProfileSettingsInteractor$profile_userReleaseFactory(
      ProfileModule module,
      Provider<IRemoteApi> remoteApiProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<IProfilePrefs> prefsProvider) {
    this.module = module;
    this.remoteApiProvider = remoteApiProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public IProfileSettingsInteractor get() {
    // Arguments are taken from the providers on every call; whether they are shared instances
    // depends on those providers.
    IProfileSettingsInteractor interactor = module.createProfileSettingsInteractor(remoteApiProvider.get(), cacheManagerProvider.get(), prefsProvider.get());
    // Throws NullPointerException with this message if the module method returned null.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }
}
