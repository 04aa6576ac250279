/*
 * Supplies a PurchaseHistoryInteractor by fetching the remote API from its provider and passing it
 * to the module's purchaseHistoryInteractor method, rejecting a null result.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;

public final class InteractorsModule_ProvidePurchaseHistoryInteractor$core_userReleaseFactory implements Factory {
    public final InteractorsModule module;
    public final Provider<IRemoteApi> remoteApiProvider;

    /**
     * Only stores the module and provider; nothing is resolved until get() is called.
     */
    public InteractorsModule_ProvidePurchaseHistoryInteractor$core_userReleaseFactory(InteractorsModule module, Provider<IRemoteApi> remoteApiProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
    }

    @Override
    public Object get() {
        PurchaseHistoryInteractor interactor = this.module.purchaseHistoryInteractor(remoteApiProvider.get());
        // A null from the module throws NullPointerException here, so get() never returns null.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
