/*
 * Presents the profile settings interactor as the settings events object. get() fetches it, passes
 * it to ProfileModule.asProfileSettingsEvents, null-checks it and returns that same interactor.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor;

public final class ProfileModule_ProvideProfileSettingsEvents$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IProfileSettingsInteractor> interactorProvider;

    public ProfileModule_ProvideProfileSettingsEvents$profile_userReleaseFactory(ProfileModule module, Provider<IProfileSettingsInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Object get() {
        ProfileModule module = this.module;
        IProfileSettingsInteractor interactor = interactorProvider.get();
        // This call's result is not returned; the interactor fetched above is. In
        // DaggerProfileComponent, getProfileSettingsEvents() therefore yields the same instance as
        // getProfileSettingsInteractor().
        module.asProfileSettingsEvents(interactor);
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
