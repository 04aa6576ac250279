/*
 * Exposes the session interactor as the session events object. get() fetches an
 * ISessionInteractor, passes it to ProfileModule.asSessionEvents, and returns the interactor
 * itself after a null check.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor;

public final class ProfileModule_ProivideSessionInteractor$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<ISessionInteractor> interactorProvider;

    public ProfileModule_ProivideSessionInteractor$profile_userReleaseFactory(ProfileModule module, Provider<ISessionInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Object get() {
        ProfileModule module = this.module;
        ISessionInteractor interactor = interactorProvider.get();
        // The caller receives the interactor, not this call's result, so whatever the module
        // returns here goes unused.
        module.asSessionEvents(interactor);
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
