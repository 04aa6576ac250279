/*
 * Supplies the network layer's dependencies from four sources. The Android component gives Context
 * and ConnectivityManager, the utilities provider gives resources and network prefs, the utils
 * provider gives memory, cache and connection helpers, and the core component gives configuration.
 * Each getter forwards once and guards the answer with Preconditions.checkNotNull, throwing
 * NullPointerException on null. getConnectionUtils is the one getter that casts, to
 * DaggerUtilsComponent, so it alone depends on that concrete class.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.utils.di.IUtilsProvider;
import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.Preconditions;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.ConnectionUtils;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.DaggerUtilsComponent;
import ru.rt.video.app.prefs.INetworkPrefs;

public final class DaggerNetworkDependenciesAggregator implements NetworkDependenciesAggregator {
    public final IUtilitiesProvider utilitiesProvider;
    public final IUtilsProvider utilsProvider;
    public final ICoreComponentProvider coreComponentProvider;
    public final IAndroidComponent androidComponent;

    /**
     * The sources are stored as given, with no null checks. A missing source shows up only when
     * the first getter that uses it runs.
     */
    public DaggerNetworkDependenciesAggregator(IAndroidComponent androidComponent, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, ICoreComponentProvider coreComponentProvider) {
        this.utilitiesProvider = utilitiesProvider;
        this.utilsProvider = utilsProvider;
        this.coreComponentProvider = coreComponentProvider;
        this.androidComponent = androidComponent;
    }

    @Override
    public MemoryPolicyHelper getMemoryPolicyHelper() {
        return Preconditions.checkNotNull(utilsProvider.getMemoryPolicyHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return Preconditions.checkNotNull(androidComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IResourceResolver getResourceResolver() {
        return Preconditions.checkNotNull(utilitiesProvider.getResourceResolver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectionUtils getConnectionUtils() {
        // connectionUtilsProvider is a field of DaggerUtilsComponent, so utilsProvider must be
        // that class here or the cast throws ClassCastException. The provider is asked again on
        // each call.
        return Preconditions.checkNotNull(((DaggerUtilsComponent) utilsProvider).connectionUtilsProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(androidComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CacheManager getCacheManager() {
        return Preconditions.checkNotNull(utilsProvider.getCacheManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IConfigProvider getConfigProvider() {
        // This is the only getter that uses coreComponentProvider.
        return Preconditions.checkNotNull(coreComponentProvider.getConfigProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MemoryManager getMemoryManager() {
        // MemoryManager comes from the same utils source as MemoryPolicyHelper and CacheManager,
        // fetched anew on each call.
        return Preconditions.checkNotNull(utilsProvider.getMemoryManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public INetworkPrefs getNetworkPrefs() {
        return Preconditions.checkNotNull(utilitiesProvider.getNetworkPrefs(), "Cannot return null from a non-@Nullable component method");
    }
}
