/*
 * Gathers the dependencies the analytics layer needs from five application-level sources and hands
 * each one out through a getter. Every getter forwards to one held source and passes the answer
 * through Preconditions.checkNotNull, so a null shows up at once as a NullPointerException with a
 * fixed message rather than later where the value is used. Three getters cast their source to a
 * concrete class to reach it: DaggerUtilsComponent, DaggerUtilitiesComponent and
 * DaggerNetworkComponent. Those sources must therefore be instances of those classes. Nothing is
 * cached, so each call asks the source again.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import dagger.internal.Preconditions;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.utils.di.DaggerUtilsComponent;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;
import android.content.Context;
import android.net.ConnectivityManager;
import com.google.gson.Gson;
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent;
import ru.rt.video.app.IpApiInteractor;
import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.di.DaggerNetworkComponent;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryManager;

public final class DaggerAnalyticDependenciesAggregator implements AnalyticDependenciesAggregator {
    public final INetworkProvider networkProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IAndroidComponent androidComponent;
    public final IUtilsProvider utilsProvider;
    public final ICoreComponentProvider coreComponentProvider;

    /**
     * The parameters come in a different order from the field declarations, and none is checked
     * for null. A null source fails with NullPointerException only when a getter that uses it
     * runs.
     */
    public DaggerAnalyticDependenciesAggregator(IAndroidComponent androidComponent, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, ICoreComponentProvider coreComponentProvider, INetworkProvider networkProvider) {
        this.networkProvider = networkProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.androidComponent = androidComponent;
        this.utilsProvider = utilsProvider;
        this.coreComponentProvider = coreComponentProvider;
    }

    @Override
    public RxSchedulersAbs getRxSchedulersAbs() {
        // The cast ties this getter to DaggerUtilsComponent. Any other IUtilsProvider passed to
        // the constructor makes it throw ClassCastException.
        RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) this.utilsProvider).getRxSchedulersAbs();
        // This check, like the one in every getter here, throws NullPointerException with the
        // given message when the source returns null.
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        return rxSchedulersAbs;
    }

    @Override
    public Context getContext() {
        // Context and ConnectivityManager both come from androidComponent through its interface,
        // so these two getters need no cast.
        return Preconditions.checkNotNull(androidComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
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
    public INetworkPrefs getNetworkPrefs() {
        // Network prefs and the resource resolver come through the IUtilitiesProvider interface,
        // while the analytic prefs below need the concrete component.
        return Preconditions.checkNotNull(utilitiesProvider.getNetworkPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IAnalyticPrefs getAnalyticPrefs() {
        // The prefs are read from the analyticPrefsProvider field of DaggerUtilitiesComponent,
        // which the cast makes reachable. A different IUtilitiesProvider implementation throws
        // ClassCastException here.
        return Preconditions.checkNotNull(((DaggerUtilitiesComponent) utilitiesProvider).analyticPrefsProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IAppSignatureInspector getAppSignatureInspector() {
        return Preconditions.checkNotNull(utilsProvider.getAppSignatureInspector(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MemoryManager getMemoryManager() {
        return Preconditions.checkNotNull(utilsProvider.getMemoryManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SystemInfoLoader getSystemInfoLoader() {
        return Preconditions.checkNotNull(networkProvider.getSystemInfoLoader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IpApiInteractor getIpApiInteractor() {
        // ipApiInteractorProvider is a field of DaggerNetworkComponent, so networkProvider must be
        // that class or this cast throws ClassCastException. The provider is asked again on each
        // call.
        return Preconditions.checkNotNull(((DaggerNetworkComponent) networkProvider).ipApiInteractorProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson getGson() {
        return Preconditions.checkNotNull(networkProvider.getGson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IConfigProvider getConfigProvider() {
        // The configuration provider is the only value this class takes from
        // coreComponentProvider.
        return Preconditions.checkNotNull(coreComponentProvider.getConfigProvider(), "Cannot return null from a non-@Nullable component method");
    }
}
