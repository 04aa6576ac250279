package com.tordaria.zabava.dagger.v2.aggregators;

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.utils.di.IUtilsProvider;

/**
 * Keeps the utilities, utils, core and Android components. The constructor's parameter order
 * differs from the field order, so assignments go by name, not position.
 */
public final class DaggerNetworkDependenciesAggregator implements NetworkDependenciesAggregator {
    public final IUtilitiesProvider utilitiesProvider;
    public final IUtilsProvider utilsProvider;
    public final ICoreComponentProvider coreComponentProvider;
    public final IAndroidComponent androidComponent;

    public DaggerNetworkDependenciesAggregator(IAndroidComponent androidComponent, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, ICoreComponentProvider coreComponentProvider, DaggerNetworkDependenciesAggregator$1 accessor) {
        this.utilitiesProvider = utilitiesProvider;
        this.utilsProvider = utilsProvider;
        this.coreComponentProvider = coreComponentProvider;
        this.androidComponent = androidComponent;
    }
}
