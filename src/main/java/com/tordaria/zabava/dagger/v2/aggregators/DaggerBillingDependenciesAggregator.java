package com.tordaria.zabava.dagger.v2.aggregators;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;

/**
 * Only stores the provider interfaces it receives. The fields are final and set once at
 * construction, so callers always see the instances passed in.
 */
public final class DaggerBillingDependenciesAggregator implements BillingDependenciesAggregator {
    public final INetworkProvider networkProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IUtilsProvider utilsProvider;
    public final IAndroidComponent androidComponent;

    public DaggerBillingDependenciesAggregator(INetworkProvider networkProvider, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, IAndroidComponent androidComponent, DaggerBillingDependenciesAggregator$1 accessor) {
        this.networkProvider = networkProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.utilsProvider = utilsProvider;
        this.androidComponent = androidComponent;
    }
}
