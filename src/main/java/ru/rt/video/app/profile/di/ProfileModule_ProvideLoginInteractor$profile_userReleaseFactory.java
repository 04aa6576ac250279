/*
 * Builds the login interactor for Dagger. The constructor stores the module and nine dependency
 * providers. Each get() resolves all of them and hands them to
 * ProfileModule.createLoginInteractor. The inputs are the remote API, profile prefs, analytics
 * managers and five other interactors: session, menu load, billing, reminders and profile. Nothing
 * is kept between calls, so each get() asks the module for a new result.
 */
package ru.rt.video.app.profile.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.reminders.api.IRemindersInteractor;

/**
 * Implements the raw Factory type, so get() returns Object and the code that uses it must treat
 * the result as an ILoginInteractor.
 */
public final class ProfileModule_ProvideLoginInteractor$profile_userReleaseFactory implements Factory {
    public final ProfileModule module;
    public final Provider<IRemoteApi> remoteApiProvider;
    public final Provider<IProfilePrefs> profilePrefsProvider;
    public final Provider<ISessionInteractor> sessionInteractorProvider;
    public final Provider<IMenuLoadInteractor> menuLoadInteractorProvider;
    public final Provider<IBillingInteractor> billingInteractorProvider;
    public final Provider<IRemindersInteractor> remindersInteractorProvider;
    public final Provider<IProfileInteractor> profileInteractorProvider;
    public final Provider<AppsFlyerAnalyticManager> appsFlyerAnalyticManagerProvider;
    public final Provider<AnalyticManager> analyticManagerProvider;

    public ProfileModule_ProvideLoginInteractor$profile_userReleaseFactory(ProfileModule module, Provider<IRemoteApi> remoteApiProvider, Provider<IProfilePrefs> profilePrefsProvider, Provider<ISessionInteractor> sessionInteractorProvider, Provider<IMenuLoadInteractor> menuLoadInteractorProvider, Provider<IBillingInteractor> billingInteractorProvider, Provider<IRemindersInteractor> remindersInteractorProvider, Provider<IProfileInteractor> profileInteractorProvider, Provider<AppsFlyerAnalyticManager> appsFlyerAnalyticManagerProvider, Provider<AnalyticManager> analyticManagerProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
        this.profilePrefsProvider = profilePrefsProvider;
        this.sessionInteractorProvider = sessionInteractorProvider;
        this.menuLoadInteractorProvider = menuLoadInteractorProvider;
        this.billingInteractorProvider = billingInteractorProvider;
        this.remindersInteractorProvider = remindersInteractorProvider;
        this.profileInteractorProvider = profileInteractorProvider;
        this.appsFlyerAnalyticManagerProvider = appsFlyerAnalyticManagerProvider;
        this.analyticManagerProvider = analyticManagerProvider;
    }

    @Override
    public Object get() {
        // Every call resolves all nine providers first, so getting a login interactor can also
        // trigger creation of the session, menu-load, billing, reminders and profile interactors,
        // unless their own bindings hold single instances. The argument order follows
        // createLoginInteractor's parameter list.
        ILoginInteractor interactor = module.createLoginInteractor(remoteApiProvider.get(), profilePrefsProvider.get(), sessionInteractorProvider.get(), menuLoadInteractorProvider.get(), billingInteractorProvider.get(), remindersInteractorProvider.get(), profileInteractorProvider.get(), appsFlyerAnalyticManagerProvider.get(), analyticManagerProvider.get());
        // Fails with a NullPointerException carrying this message if createLoginInteractor returns
        // null, since the binding is not declared @Nullable.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
