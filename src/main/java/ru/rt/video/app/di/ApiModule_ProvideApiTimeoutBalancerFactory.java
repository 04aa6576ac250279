/*
 * Dagger factory that builds the API balancer by passing five dependencies to
 * ApiModule.createApiBalancer. The constructor only stores the module and the providers, and
 * nothing is resolved until get. Each get call resolves every provider and calls the module method
 * again, so this class keeps no instance of its own.
 */
package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.DiscoverServicesApi;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.ConnectionUtils;

/**
 * Supplies the API balancer through createApiBalancer.
 */
public final class ApiModule_ProvideApiTimeoutBalancerFactory implements Factory {
    public final ApiModule module;
    public final Provider<ConnectionUtils> connectionUtilsProvider;
    public final Provider<INetworkPrefs> corePreferencesProvider;
    public final Provider<SessionIdInterceptor> sessionIdInterceptorProvider;
    public final Provider<DiscoverServicesApi> discoverServicesApiProvider;
    public final Provider<IRemoteApi> remoteApiProvider;

    public ApiModule_ProvideApiTimeoutBalancerFactory(ApiModule module, Provider<ConnectionUtils> connectionUtilsProvider, Provider<INetworkPrefs> corePreferencesProvider, Provider<SessionIdInterceptor> sessionIdInterceptorProvider, Provider<DiscoverServicesApi> discoverServicesApiProvider, Provider<IRemoteApi> remoteApiProvider) {
        this.module = module;
        this.connectionUtilsProvider = connectionUtilsProvider;
        this.corePreferencesProvider = corePreferencesProvider;
        this.sessionIdInterceptorProvider = sessionIdInterceptorProvider;
        this.discoverServicesApiProvider = discoverServicesApiProvider;
        this.remoteApiProvider = remoteApiProvider;
    }

    @Override
    public Object get() {
        // Arguments must stay in the order of createApiBalancer's parameters. Each provider's get
        // runs just before the call, left to right.
        IApiBalancer result = module.createApiBalancer(connectionUtilsProvider.get(), corePreferencesProvider.get(), sessionIdInterceptorProvider.get(), discoverServicesApiProvider.get(), remoteApiProvider.get());
        // A null from the module becomes a NullPointerException with this message instead of
        // reaching whatever asked for the balancer.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
