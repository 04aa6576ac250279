/*
 * Hands the billing feature its dependencies, drawn from four application-level sources: network,
 * utilities, utils and the Android component. Each getter forwards to one source and runs the
 * answer through Preconditions.checkNotNull, which throws NullPointerException with a fixed
 * message on null. Only getBillingPrefs reaches a concrete class, by casting utilitiesProvider to
 * DaggerUtilitiesComponent, so that getter alone needs that component. Nothing is cached between
 * calls.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;
import android.content.Context;
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent;
import dagger.internal.Preconditions;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.preferences.IBillingPrefs;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerBillingDependenciesAggregator implements BillingDependenciesAggregator {
    public final INetworkProvider networkProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IUtilsProvider utilsProvider;
    public final IAndroidComponent androidComponent;

    /**
     * The sources are stored without null checks. A null one fails with NullPointerException only
     * when a getter that uses it is called.
     */
    public DaggerBillingDependenciesAggregator(INetworkProvider networkProvider, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, IAndroidComponent androidComponent) {
        this.networkProvider = networkProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.utilsProvider = utilsProvider;
        this.androidComponent = androidComponent;
    }

    @Override
    public IRemoteApi getRemoteApi() {
        return Preconditions.checkNotNull(networkProvider.getRemoteApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IBillingPrefs getBillingPrefs() {
        // billingPrefsProvider is read straight off DaggerUtilitiesComponent. Passing any other
        // IUtilitiesProvider makes this cast throw ClassCastException.
        return Preconditions.checkNotNull(((DaggerUtilitiesComponent) utilitiesProvider).billingPrefsProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(androidComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppInfoHelper getAppInfoHelper() {
        return Preconditions.checkNotNull(utilsProvider.getAppInfoHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CacheManager getCacheManager() {
        // The cache manager, the app info helper and the schedulers all come from utilsProvider
        // through its interface.
        return Preconditions.checkNotNull(utilsProvider.getCacheManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxSchedulersAbs getRxSchedulersAbs() {
        return Preconditions.checkNotNull(utilsProvider.getRxSchedulersAbs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public INetworkPrefs getNetworkPrefs() {
        return Preconditions.checkNotNull(utilitiesProvider.getNetworkPrefs(), "Cannot return null from a non-@Nullable component method");
    }
}
