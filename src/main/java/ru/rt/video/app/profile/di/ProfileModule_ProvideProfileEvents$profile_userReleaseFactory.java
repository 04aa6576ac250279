/*
 * Turns the profile interactor into IProfileEvents by passing it to ProfileModule.asProfileEvents
 * and returning that method's result after a null check. Unlike the session and settings event
 * factories, this returns what the module produced.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.push.api.events.IProfileEvents;

public final class ProfileModule_ProvideProfileEvents$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IProfileInteractor> interactorProvider;

    public ProfileModule_ProvideProfileEvents$profile_userReleaseFactory(ProfileModule module, Provider<IProfileInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Object get() {
        // Fetching the interactor may first build it, and through it the age-limits interactor.
        IProfileEvents events = module.asProfileEvents(interactorProvider.get());
        Preconditions.checkNotNull(events, "Cannot return null from a non-@Nullable @Provides method");
        return events;
    }
}
