/*
 * Supplies a TimeSyncController built by the module's timeSyncController method from the remote
 * API and the Rx schedulers, each fetched from its own provider when get() runs.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.timesync.TimeSyncController;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class InteractorsModule_ProvideTimeSyncControllerFactory implements Factory {
    public final InteractorsModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<RxSchedulersAbs> rxSchedulersProvider;

    public InteractorsModule_ProvideTimeSyncControllerFactory(InteractorsModule module, Provider<IRemoteApi> remoteApiProvider, Provider<RxSchedulersAbs> rxSchedulersProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }

    @Override
    public Object get() {
        // Arguments are evaluated left to right, so the remote API provider is queried before the
        // schedulers provider on every call.
        TimeSyncController controller = this.module.timeSyncController(remoteApiProvider.get(),
                rxSchedulersProvider.get());
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }
}
