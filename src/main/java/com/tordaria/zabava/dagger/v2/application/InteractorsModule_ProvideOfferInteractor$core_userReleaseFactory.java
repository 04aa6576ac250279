/*
 * Supplies an OfferInteractor by fetching the remote API from its provider and passing it to the
 * module's offerInteractor method, rejecting a null result.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.offer.OfferInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;

public final class InteractorsModule_ProvideOfferInteractor$core_userReleaseFactory implements Factory {
    public final InteractorsModule module;
    public final Provider<IRemoteApi> remoteApiProvider;

    public InteractorsModule_ProvideOfferInteractor$core_userReleaseFactory(InteractorsModule module, Provider<IRemoteApi> remoteApiProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
    }

    @Override
    public Object get() {
        // The remote API provider is queried anew on every get() call, not once at construction.
        OfferInteractor interactor = this.module.offerInteractor(remoteApiProvider.get());
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
