/*
 * Builds an IPinInteractor through PinModule.createPinInteractor from the remote API and the pin
 * preferences taken from two providers. Nothing is kept between calls, so every get() asks both
 * providers again and invokes the module again; any sharing has to come from a wrapper around this
 * factory.
 */
package ru.rt.video.app.pincode.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.pincode.api.interactor.IPinInteractor;
import ru.rt.video.app.pincode.api.preferences.IPinPrefs;

public final class PinModule_ProvidePinInteractor$pincode_userReleaseFactory implements Factory<IPinInteractor> {
    public final PinModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<IPinPrefs> prefsProvider;

    public PinModule_ProvidePinInteractor$pincode_userReleaseFactory(
            PinModule module,
            Provider<IRemoteApi> remoteApiProvider,
            Provider<IPinPrefs> prefsProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public IPinInteractor get() {
        // The arguments are evaluated left to right, so the remote API provider is queried before
        // the preferences provider.
        IPinInteractor pinInteractor = module.createPinInteractor(
                remoteApiProvider.get(),
                prefsProvider.get());
        // A null from the module throws NullPointerException with this message here, so a null
        // never reaches dependents.
        Preconditions.checkNotNull(pinInteractor, "Cannot return null from a non-@Nullable @Provides method");
        return pinInteractor;
    }
}
