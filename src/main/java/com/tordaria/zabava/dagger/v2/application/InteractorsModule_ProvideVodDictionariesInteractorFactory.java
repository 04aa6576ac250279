/*
 * Supplies a VodDictionariesInteractor by passing the remote API from its provider to the module's
 * vodDictionariesInteractor method.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;

public final class InteractorsModule_ProvideVodDictionariesInteractorFactory implements Factory {
    public final InteractorsModule module;
    public final Provider<IRemoteApi> remoteApiProvider;

    public InteractorsModule_ProvideVodDictionariesInteractorFactory(InteractorsModule module, Provider<IRemoteApi> remoteApiProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
    }

    @Override
    public Object get() {
        // The provider is asked for the remote API on each get() call rather than once at
        // construction.
        VodDictionariesInteractor interactor = this.module.vodDictionariesInteractor(remoteApiProvider.get());
        // A null result throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
