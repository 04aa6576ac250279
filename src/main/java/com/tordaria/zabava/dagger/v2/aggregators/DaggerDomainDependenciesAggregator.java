/*
 * Supplies the domain layer with the remote API, the cache manager, the memory policy helper and
 * the resource resolver. Each is fetched from one of three held sources and null-checked with
 * Preconditions.checkNotNull on every call. All four getters go through interface methods, so any
 * implementation of those sources serves.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import dagger.internal.Preconditions;

import ru.rt.video.app.analytic.di.IAnalyticsProvider;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerDomainDependenciesAggregator implements DomainDependenciesAggregator {
    public final INetworkProvider networkProvider;
    public final IUtilsProvider utilsProvider;
    public final IUtilitiesProvider utilitiesProvider;

    /**
     * The arguments are stored without null checks. A null network, utilities or utils source
     * fails with NullPointerException only when a getter that uses it runs.
     */
    public DaggerDomainDependenciesAggregator(IAndroidComponent androidComponent, INetworkProvider networkProvider, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, IBillingFeatureProvider featureProvider, IAnalyticsProvider analyticsProvider) {
        this.networkProvider = networkProvider;
        this.utilsProvider = utilsProvider;
        this.utilitiesProvider = utilitiesProvider;
    }

    @Override
    public IRemoteApi getRemoteApi() {
        return Preconditions.checkNotNull(networkProvider.getRemoteApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CacheManager getCacheManager() {
        // CacheManager and MemoryPolicyHelper both come from utilsProvider; the remote API comes
        // from networkProvider and the resource resolver from utilitiesProvider.
        return Preconditions.checkNotNull(utilsProvider.getCacheManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MemoryPolicyHelper getMemoryPolicyHelper() {
        return Preconditions.checkNotNull(utilsProvider.getMemoryPolicyHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IResourceResolver getResourceResolver() {
        return Preconditions.checkNotNull(utilitiesProvider.getResourceResolver(), "Cannot return null from a non-@Nullable component method");
    }
}
