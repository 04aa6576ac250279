/*
 * Supplies IPinCodeEvents: each get() fetches an IPinInteractor from its provider, hands it to
 * PinModule.providePinCodeEvents, null-checks it and returns that same interactor.
 */
package ru.rt.video.app.pincode.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.pincode.api.interactor.IPinInteractor;
import ru.rt.video.app.push.api.events.IPinCodeEvents;

public final class PinModule_ProvidePinCodeEvents$pincode_userReleaseFactory implements Factory<IPinCodeEvents> {
    public final PinModule module;
    public final Provider<IPinInteractor> interactorProvider;

    public PinModule_ProvidePinCodeEvents$pincode_userReleaseFactory(PinModule module, Provider<IPinInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public IPinCodeEvents get() {
        PinModule module = this.module;
        IPinInteractor interactor = interactorProvider.get();
        // The caller gets the interactor itself, not this call's result; returning it as
        // IPinCodeEvents compiles only because IPinInteractor is an IPinCodeEvents.
        module.providePinCodeEvents(interactor);
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
