/*
 * Implements ProfileDependenciesAggregator by forwarding each getter to one stored component.
 * Network services come from networkProvider, cache and memory helpers from utilsProvider, and
 * profile prefs from utilitiesProvider. The context comes from androidComponent, reminders and
 * billing from their feature providers, and both analytics managers from analyticsProvider.
 * Nothing is cached, so each call returns whatever the component hands out at that moment. A null
 * from a component becomes a NullPointerException with the message shown.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import android.content.Context;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import dagger.internal.Preconditions;

import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.analytic.di.IAnalyticsProvider;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.reminders.api.di.IRemindersProvider;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.IUtilsProvider;

/**
 * Gathers what the profile component needs from seven other components; every getter reads its
 * component when called.
 */
public final class DaggerProfileDependenciesAggregator implements ProfileDependenciesAggregator {
    /**
     * These fields are set once in the constructor and never null-checked here; a null component
     * shows up only as a NullPointerException when a getter that forwards to it is called.
     */
    public final IBillingFeatureProvider billingFeatureProvider;
    public final IRemindersProvider remindersProvider;
    public final INetworkProvider networkProvider;
    public final IUtilsProvider utilsProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IAndroidComponent androidComponent;
    public final IAnalyticsProvider analyticsProvider;

    /**
     * Parameter order differs from the order in which getters use the components. Call sites must
     * follow this list, and because the component types are distinct, a mismatch fails to compile.
     */
    public DaggerProfileDependenciesAggregator(IBillingFeatureProvider billingFeatureProvider, IRemindersProvider remindersProvider, INetworkProvider networkProvider, IUtilsProvider utilsProvider, IUtilitiesProvider utilitiesProvider, IAndroidComponent androidComponent, IAnalyticsProvider analyticsProvider) {
        this.billingFeatureProvider = billingFeatureProvider;
        this.remindersProvider = remindersProvider;
        this.networkProvider = networkProvider;
        this.utilsProvider = utilsProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.androidComponent = androidComponent;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public IRemoteApi getRemoteApi() {
        // The remote API, the API balancer and the system info loader all come from
        // networkProvider.
        return Preconditions.checkNotNull(networkProvider.getRemoteApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IApiBalancer getApiBalancer() {
        return Preconditions.checkNotNull(networkProvider.getApiBalancer(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SystemInfoLoader getSystemInfoLoader() {
        return Preconditions.checkNotNull(networkProvider.getSystemInfoLoader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CacheManager getCacheManager() {
        // The cache manager and the memory policy helper come from utilsProvider, a different
        // interface from utilitiesProvider despite the similar names.
        return Preconditions.checkNotNull(utilsProvider.getCacheManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MemoryPolicyHelper getMemoryPolicyHelper() {
        return Preconditions.checkNotNull(utilsProvider.getMemoryPolicyHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IProfilePrefs getProfilePrefs() {
        // Profile prefs come from utilitiesProvider, not from utilsProvider.
        return Preconditions.checkNotNull(utilitiesProvider.getProfilePrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        // The one getter whose component method has another name: it calls provideContext on
        // androidComponent.
        return Preconditions.checkNotNull(androidComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IRemindersInteractor getRemindersInteractor() {
        // Reminders and billing each come from their own feature provider, one interactor apiece.
        return Preconditions.checkNotNull(remindersProvider.getRemindersInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IBillingInteractor getBillingInteractor() {
        return Preconditions.checkNotNull(billingFeatureProvider.getBillingInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AnalyticManager getAnalyticManager() {
        // Both analytics getters read from analyticsProvider, in separate calls.
        return Preconditions.checkNotNull(analyticsProvider.getAnalyticManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppsFlyerAnalyticManager getAppsFlyerAnalyticManager() {
        // Forwards to analyticsProvider separately from getAnalyticManager, so each manager is
        // checked for null on its own.
        return Preconditions.checkNotNull(analyticsProvider.getAppsFlyerAnalyticManager(), "Cannot return null from a non-@Nullable component method");
    }
}
