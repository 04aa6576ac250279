/*
 * Builds an IBlockedAccountInteractor from the remote API alone by calling
 * ProfileModule.createBlockedAccountInteractor on every get(). Sharing comes from the DoubleCheck
 * wrapper in DaggerProfileComponent, where sessionInteractor's factory is the only consumer.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor;

public final class ProfileModule_ProvideBlockedAccountInteractor$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IRemoteApi> remoteApiProvider;

    public ProfileModule_ProvideBlockedAccountInteractor$profile_userReleaseFactory(ProfileModule module, Provider<IRemoteApi> remoteApiProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
    }

    @Override
    public Object get() {
        IBlockedAccountInteractor interactor = module.createBlockedAccountInteractor(remoteApiProvider.get());
        // A null from the module fails here with NullPointerException.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
