package com.tordaria.zabava.dagger.v2.aggregators;

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;

/**
 * Takes only the Android and core components. Unlike the other aggregators here, it needs no utils
 * or utilities provider.
 */
public final class DaggerUtilsDependenciesAggregator implements UtilsDependenciesAggregator {
    public final IAndroidComponent androidComponent;
    public final ICoreComponentProvider coreComponentProvider;

    public DaggerUtilsDependenciesAggregator(IAndroidComponent androidComponent, ICoreComponentProvider coreComponentProvider, DaggerUtilsDependenciesAggregator$1 accessor) {
        this.androidComponent = androidComponent;
        this.coreComponentProvider = coreComponentProvider;
    }
}
