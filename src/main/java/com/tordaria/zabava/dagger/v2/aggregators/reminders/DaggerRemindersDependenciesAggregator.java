/*
 * Implements RemindersDependenciesAggregator by forwarding getters to stored components. Network
 * access and the session interceptor come from networkProvider, cache and memory helpers from
 * utilsProvider, and the context from androidComponent. Resources, network and reminder prefs and
 * the alarm manager come from utilitiesProvider. The push provider alone is read from a mutable
 * holder rather than a component. Any null result throws a NullPointerException with its message.
 */
package com.tordaria.zabava.dagger.v2.aggregators.reminders;

import android.app.AlarmManager;
import android.content.Context;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import dagger.internal.Preconditions;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.push.api.di.IPushProvider;
import ru.rt.video.app.reminders.api.preference.IReminderPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.IUtilsProvider;

/**
 * The reminders component's dependencies, read from the components it was built from on every
 * call. The push provider comes through the proxy, which is filled once the push component exists.
 */
public final class DaggerRemindersDependenciesAggregator implements RemindersDependenciesAggregator {
    public final IUtilitiesProvider utilitiesProvider;
    /**
     * A holder rather than a component, so the aggregator can be built before what it points to
     * exists; only getPushProvider reads it.
     */
    public final RemindersProviderProxy pushDependencies;
    public final INetworkProvider networkProvider;
    public final IUtilsProvider utilsProvider;
    public final IAndroidComponent androidComponent;

    /**
     * The constructor only stores its arguments; no component method or proxy field is read until
     * a getter is called.
     */
    public DaggerRemindersDependenciesAggregator(IUtilitiesProvider utilitiesProvider, RemindersProviderProxy pushDependencies,
            INetworkProvider networkProvider, IUtilsProvider utilsProvider, IAndroidComponent androidComponent) {
        this.utilitiesProvider = utilitiesProvider;
        this.pushDependencies = pushDependencies;
        this.networkProvider = networkProvider;
        this.utilsProvider = utilsProvider;
        this.androidComponent = androidComponent;
    }

    @Override
    public IRemoteApi getRemoteApi() {
        // Both network getters forward to networkProvider on each call.
        return Preconditions.checkNotNull(networkProvider.getRemoteApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SessionIdInterceptor getSessionIdInterceptor() {
        return Preconditions.checkNotNull(networkProvider.getSessionIdInterceptor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CacheManager getCacheManager() {
        // The cache manager and the memory policy helper come from utilsProvider, not from
        // utilitiesProvider.
        return Preconditions.checkNotNull(utilsProvider.getCacheManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MemoryPolicyHelper getMemoryPolicyHelper() {
        return Preconditions.checkNotNull(utilsProvider.getMemoryPolicyHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        // The context comes from provideContext, the only component method here with a different
        // name.
        return Preconditions.checkNotNull(androidComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IResourceResolver getResourceResolver() {
        // Four getters from here down read utilitiesProvider: resources, network prefs, reminder
        // prefs and the alarm manager.
        return Preconditions.checkNotNull(utilitiesProvider.getResourceResolver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public INetworkPrefs getNetworkPrefs() {
        return Preconditions.checkNotNull(utilitiesProvider.getNetworkPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IReminderPrefs getReminderPrefs() {
        return Preconditions.checkNotNull(utilitiesProvider.getReminderPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AlarmManager getAlarmManager() {
        return Preconditions.checkNotNull(utilitiesProvider.getAlarmManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IPushProvider getPushProvider() {
        // The proxy's pushProvider field is read at call time, so the aggregator may exist before
        // the field is set. A call made while it is still null throws a NullPointerException with
        // this message instead of the usual one.
        return Preconditions.checkNotNull(pushDependencies.pushProvider, "The push component is built after the reminders component");
    }
}
