/*
 * Builds the profile interactor for Dagger. The constructor stores the module and six providers.
 * Each get() resolves the remote API, cache manager, profile prefs, reminders interactor, analytic
 * manager and age-limits interactor. It passes them, in that order, to
 * ProfileModule.createProfileInteractor. The factory keeps no instance, so repeated get() calls
 * each produce whatever the module returns.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.utils.CacheManager;

/**
 * Raw Factory, so the caller receives Object and relies on it being an IProfileInteractor.
 */
public final class ProfileModule_ProvideProfileInteractor$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<CacheManager> cacheManagerProvider;
    public final Provider<IProfilePrefs> profilePrefsProvider;
    public final Provider<IRemindersInteractor> remindersInteractorProvider;
    public final Provider<AnalyticManager> analyticManagerProvider;
    public final Provider<IAgeLimitsInteractor> ageLimitsInteractorProvider;

    public ProfileModule_ProvideProfileInteractor$profile_userReleaseFactory(ProfileModule module, Provider<IRemoteApi> remoteApiProvider, Provider<CacheManager> cacheManagerProvider, Provider<IProfilePrefs> profilePrefsProvider, Provider<IRemindersInteractor> remindersInteractorProvider, Provider<AnalyticManager> analyticManagerProvider, Provider<IAgeLimitsInteractor> ageLimitsInteractorProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.profilePrefsProvider = profilePrefsProvider;
        this.remindersInteractorProvider = remindersInteractorProvider;
        this.analyticManagerProvider = analyticManagerProvider;
        this.ageLimitsInteractorProvider = ageLimitsInteractorProvider;
    }

    @Override
    public Object get() {
        // Resolving the reminders and age-limits providers here may create those interactors
        // first, so they are ready before the profile interactor is built.
        IProfileInteractor interactor = module.createProfileInteractor(remoteApiProvider.get(), cacheManagerProvider.get(), profilePrefsProvider.get(), remindersInteractorProvider.get(), analyticManagerProvider.get(), ageLimitsInteractorProvider.get());
        // Rejects a null from createProfileInteractor with this message, because the binding
        // promises a non-null value.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
