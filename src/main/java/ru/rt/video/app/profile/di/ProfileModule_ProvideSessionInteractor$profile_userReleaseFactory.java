/*
 * Builds the session interactor for Dagger. The constructor stores the module and nine providers.
 * These cover the remote API, an Android Context, profile prefs, the API balancer, the cache
 * manager, and the menu-load, service, reminders and blocked-account interactors. Each get()
 * resolves every provider and passes the values to ProfileModule.createSessionInteractor, in its
 * parameter order, and returns the result unchanged. No instance is held between calls.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor;
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor;
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.utils.CacheManager;

/**
 * Raw Factory: get() returns Object and the consumer must treat it as an ISessionInteractor.
 */
public final class ProfileModule_ProvideSessionInteractor$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    /**
     * The Context comes from the graph like any other dependency; this factory only forwards it.
     */
    public final Provider<Context> contextProvider;
    public final Provider<IProfilePrefs> profilePrefsProvider;
    public final Provider<IMenuLoadInteractor> menuLoadInteractorProvider;
    public final Provider<IServiceInteractor> serviceInteractorProvider;
    public final Provider<CacheManager> cacheManagerProvider;
    public final Provider<IRemindersInteractor> remindersInteractorProvider;
    public final Provider<IApiBalancer> apiBalancerProvider;
    public final Provider<IBlockedAccountInteractor> blockedAccountInteractorProvider;

    public ProfileModule_ProvideSessionInteractor$profile_userReleaseFactory(ProfileModule module, Provider<IRemoteApi> remoteApiProvider, Provider<Context> contextProvider, Provider<IProfilePrefs> profilePrefsProvider, Provider<IMenuLoadInteractor> menuLoadInteractorProvider, Provider<IServiceInteractor> serviceInteractorProvider, Provider<CacheManager> cacheManagerProvider, Provider<IRemindersInteractor> remindersInteractorProvider, Provider<IApiBalancer> apiBalancerProvider, Provider<IBlockedAccountInteractor> blockedAccountInteractorProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.contextProvider = contextProvider;
        this.profilePrefsProvider = profilePrefsProvider;
        this.menuLoadInteractorProvider = menuLoadInteractorProvider;
        this.serviceInteractorProvider = serviceInteractorProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.remindersInteractorProvider = remindersInteractorProvider;
        this.apiBalancerProvider = apiBalancerProvider;
        this.blockedAccountInteractorProvider = blockedAccountInteractorProvider;
    }

    @Override
    public Object get() {
        // All nine dependencies are resolved before the module is called, so a failure while
        // building any of them surfaces from this get(). Keep the argument order in step with
        // createSessionInteractor.
        ISessionInteractor interactor = module.createSessionInteractor(remoteApiProvider.get(), contextProvider.get(), profilePrefsProvider.get(), menuLoadInteractorProvider.get(), serviceInteractorProvider.get(), cacheManagerProvider.get(), remindersInteractorProvider.get(), apiBalancerProvider.get(), blockedAccountInteractorProvider.get());
        // Throws with this message when createSessionInteractor yields null, since the binding is
        // non-nullable.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
