package com.tordaria.zabava.dagger.v2.aggregators;

import dagger.internal.Preconditions;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.utils.di.DaggerUtilsComponent;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Holds the component interfaces it was built from. The constructor only stores them; lookups
 * happen later, in the getters.
 */
public final class DaggerAnalyticDependenciesAggregator implements AnalyticDependenciesAggregator {
    public final INetworkProvider networkProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IAndroidComponent androidComponent;
    public final IUtilsProvider utilsProvider;
    public final ICoreComponentProvider coreComponentProvider;

    public DaggerAnalyticDependenciesAggregator(IAndroidComponent androidComponent, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, ICoreComponentProvider coreComponentProvider, INetworkProvider networkProvider, DaggerAnalyticDependenciesAggregator$1 accessor) {
        this.networkProvider = networkProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.androidComponent = androidComponent;
        this.utilsProvider = utilsProvider;
        this.coreComponentProvider = coreComponentProvider;
    }

    public RxSchedulersAbs getRxSchedulers() {
        // This cast requires utilsProvider to be a DaggerUtilsComponent. Any other IUtilsProvider
        // implementation fails here with ClassCastException. The lookup runs on every call and
        // nothing is stored.
        RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) this.utilsProvider).getRxSchedulersAbs();
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        return rxSchedulersAbs;
    }
}
