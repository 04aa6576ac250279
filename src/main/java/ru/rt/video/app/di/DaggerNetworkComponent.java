/*
 * Wires the app's network layer: the constructor turns an ApiModule and a parent-supplied
 * INetworkDependencies into a graph of providers, and the getters hand out objects from that
 * graph. Parent objects enter through small bridge classes that call INetworkDependencies on each
 * get() and reject null. Module objects come from ApiModule factories, and most of those are
 * wrapped in DoubleCheck so the first instance built is reused. The remote API, API balancer, call
 * adapter factory and Retrofit depend on each other in a loop, which is closed through a
 * DelegateFactory before the constructor returns.
 */
package ru.rt.video.app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.rt.video.app.IpApiInteractor;
import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.api.DiscoverServicesApi;
import ru.rt.video.app.api.IIpApi;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory;
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor;
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.api.interceptor.RequestHeaderInterceptor;
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.log.LoggerInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.ConnectionUtils;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.log.LogApiManager;
import ru.rt.video.app.utils.network.IQaNetworkHelper;

/**
 * The constructor only creates providers; objects are built lazily on the first get() that needs
 * them, and the getters below are the usual entry points.
 */
public final class DaggerNetworkComponent implements NetworkComponent {

    /**
     * The fields are public and mutable, but factories capture the provider references passed to
     * them in the constructor, so reassigning a field afterwards changes only what this class's
     * own getters return.
     */
    public Provider<Gson> gsonProvider;
    public Provider<INetworkPrefs> networkPrefsProvider;
    public Provider<MemoryManager> memoryManagerProvider;
    public Provider<LogApiManager> logApiManagerProvider;
    public Provider<LoggerInterceptor> loggerInterceptorProvider;
    public Provider<IConfigProvider> configProviderProvider;
    public Provider<RequestTimeoutInterceptor> requestTimeoutInterceptorProvider;
    /**
     * OkHttpClient is bound three times (clean, main and discover); they are told apart only by
     * field, so passing the wrong one to a factory still compiles.
     */
    public Provider<OkHttpClient> cleanOkHttpClientProvider;
    public Provider<IIpApi> ipApiProvider;
    public Provider<CacheManager> cacheManagerProvider;
    public Provider<SessionIdInterceptor> sessionIdInterceptorProvider;
    public Provider<CountryNotSupportedInterceptor> countryNotSupportedInterceptorProvider;
    public Provider<ApiUrlInterceptor> apiUrlInterceptorProvider;
    public Provider<RequestHeaderInterceptor> requestHeaderInterceptorProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<Context> contextProvider;
    public Provider<ConnectionUtils> connectionUtilsProvider;
    public Provider<IResourceResolver> resourceResolverProvider;
    public Provider<OkHttpClient> discoverOkHttpClientProvider;
    public Provider<Retrofit> discoverServerRetrofitProvider;
    public Provider<DiscoverServicesApi> discoverServicesApiProvider;
    public Provider<IRemoteApi> remoteApiProvider;
    public Provider<IApiBalancer> apiBalancerProvider;
    public Provider<ApiCallAdapterFactory> apiCallAdapterFactoryProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<ConnectivityManager> connectivityManagerProvider;
    public Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public Provider<SystemInfoLoader> systemInfoLoaderProvider;
    public Provider<IpApiInteractor> ipApiInteractorProvider;
    public Provider<IQaNetworkHelper> qaNetworkHelperProvider;

    @Override
    public OkHttpClient getCleanOkHttpClient() {
        // Returns the memoized client whose factory receives only the logger, timeout interceptor,
        // prefs and config, none of the session id, country, API URL or request header
        // interceptors given to the main client.
        return this.cleanOkHttpClientProvider.get();
    }

    /**
     * Both arguments are captured by every factory and bridge created here.
     */
    public DaggerNetworkComponent(
            ApiModule apiModuleParam,
            INetworkDependencies dependenciesParam) {
        // Memoized, so the IP API, session id interceptor, call adapter factory and Retrofit all
        // receive the same Gson instance.
        this.gsonProvider = DoubleCheck.provider(
            new ApiModule_ProvideGsonFactory(
                apiModuleParam));
        // Bridges are not wrapped in DoubleCheck, so a factory that needs network prefs asks the
        // parent again each time; any caching of these objects is up to the parent.
        this.networkPrefsProvider = new ru_rt_video_app_di_INetworkDependencies_getNetworkPrefs(dependenciesParam);
        this.memoryManagerProvider = new ru_rt_video_app_di_INetworkDependencies_getMemoryManager(dependenciesParam);
        // The memory manager bridge must already be assigned here, because the factory copies the
        // field's current value; moving that assignment below this line would hand the factory
        // null.
        this.logApiManagerProvider = DoubleCheck.provider(new ApiModule_ProvideApiLogManagerFactory(
                apiModuleParam, this.memoryManagerProvider));
        this.loggerInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideLoggerInterceptorFactory(
                apiModuleParam, this.networkPrefsProvider, this.logApiManagerProvider));
        this.configProviderProvider = new ru_rt_video_app_di_INetworkDependencies_getConfigProvider(dependenciesParam);
        this.requestTimeoutInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideRequestTimeoutInterceptorFactory(
                apiModuleParam, this.networkPrefsProvider));
        // Must come after the logger and timeout interceptor providers, its only interceptor
        // inputs.
        this.cleanOkHttpClientProvider = DoubleCheck.provider(new ApiModule_ProvideCleanOkHttpClientFactory(
                apiModuleParam, this.loggerInterceptorProvider, this.networkPrefsProvider, this.configProviderProvider,
                this.requestTimeoutInterceptorProvider));
        // The IP API is built on the clean client, not on okHttpClientProvider, so its requests go
        // through none of the session, country, URL or header interceptors.
        this.ipApiProvider = DoubleCheck.provider(new ApiModule_ProvideIpApiFactory(
                apiModuleParam, this.gsonProvider, this.cleanOkHttpClientProvider));
        this.cacheManagerProvider = new ru_rt_video_app_di_INetworkDependencies_getCacheManager(dependenciesParam);
        // One memoized interceptor is shared by the main client, the discover client and the API
        // balancer.
        this.sessionIdInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideSessionIdInterceptor$network_userReleaseFactory(
                apiModuleParam, this.networkPrefsProvider, this.cacheManagerProvider, this.gsonProvider));
        this.countryNotSupportedInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideCountryNotSupportedIntercator$network_userReleaseFactory(
                apiModuleParam, this.networkPrefsProvider));
        this.apiUrlInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideApiUrlInterceptorFactory(
                apiModuleParam, this.networkPrefsProvider));
        this.requestHeaderInterceptorProvider = DoubleCheck.provider(new ApiModule_ProvideRequestHeaderInterceptor$network_userReleaseFactory(
                apiModuleParam, this.networkPrefsProvider));
        // The main client is assembled last among the interceptors because its factory captures
        // all five interceptor providers plus prefs and config.
        this.okHttpClientProvider = DoubleCheck.provider(new ApiModule_ProvideOkHttpClientFactory(
                apiModuleParam,
                this.loggerInterceptorProvider,
                this.sessionIdInterceptorProvider,
                this.countryNotSupportedInterceptorProvider,
                this.networkPrefsProvider,
                this.apiUrlInterceptorProvider,
                this.requestHeaderInterceptorProvider,
                this.configProviderProvider,
                this.requestTimeoutInterceptorProvider));
        this.contextProvider = new ru_rt_video_app_di_INetworkDependencies_getContext(dependenciesParam);
        this.connectionUtilsProvider = new ru_rt_video_app_di_INetworkDependencies_getConnectionUtils(dependenciesParam);
        this.resourceResolverProvider = new ru_rt_video_app_di_INetworkDependencies_getResourceResolver(dependenciesParam);
        // The discover client receives the session id interceptor but not the logger, URL, header,
        // country or timeout interceptors.
        this.discoverOkHttpClientProvider = DoubleCheck.provider(new ApiModule_ProvideDiscoverOkHttpClientFactory(
                apiModuleParam, this.networkPrefsProvider, this.sessionIdInterceptorProvider, this.configProviderProvider));
        // Not wrapped in DoubleCheck, so each get() on this provider would build a new Retrofit;
        // in this constructor only the memoized discoverServicesApiProvider consumes it, so one
        // instance results.
        this.discoverServerRetrofitProvider = new ApiModule_ProvideDiscoverServerRetrofitFactory(
                apiModuleParam, this.networkPrefsProvider, this.resourceResolverProvider, this.discoverOkHttpClientProvider);
        this.discoverServicesApiProvider = DoubleCheck.provider(new ApiModule_ProvideDiscoverServerApiFactory(
                apiModuleParam, this.discoverServerRetrofitProvider));
        // The remote API is needed by the balancer before it can be built, so a delegate is filled in later
        this.remoteApiProvider = new DelegateFactory<>();
        // The balancer captures remoteApiProvider while it is still an empty DelegateFactory;
        // calling get() on that provider before its delegate is set throws IllegalStateException.
        this.apiBalancerProvider = DoubleCheck.provider(new ApiModule_ProvideApiTimeoutBalancerFactory(
                apiModuleParam, this.connectionUtilsProvider, this.networkPrefsProvider, this.sessionIdInterceptorProvider,
                this.discoverServicesApiProvider, this.remoteApiProvider));
        // The call adapter factory needs the balancer, and Retrofit below needs the call adapter
        // factory, so building the remote API leads back through the balancer to
        // remoteApiProvider.
        this.apiCallAdapterFactoryProvider = DoubleCheck.provider(new ApiModule_ProvideApiCallAdapterFactory$network_userReleaseFactory(
                apiModuleParam, this.contextProvider, this.gsonProvider, this.apiBalancerProvider));
        this.retrofitProvider = DoubleCheck.provider(new ApiModule_ProvideRetrofitFactory(
                apiModuleParam, this.networkPrefsProvider, this.gsonProvider, this.okHttpClientProvider,
                this.apiCallAdapterFactoryProvider));
        // The real, memoized remote API provider, built from the main Retrofit; the
        // DelegateFactory forwards to it.
        Provider remoteApiDelegate = DoubleCheck.provider(new ApiModule_ProvideRemoteApiFactory(
                apiModuleParam, this.retrofitProvider));
        // Rejects a null delegate before it is installed, so remoteApiProvider is never left
        // pointing at null.
        if (remoteApiDelegate == null) {
            throw new NullPointerException();
        }
        // The cast holds only because remoteApiProvider was assigned a DelegateFactory above;
        // assigning any other provider type there would fail here with ClassCastException.
        DelegateFactory remoteApiFactory = (DelegateFactory) this.remoteApiProvider;
        // DelegateFactory accepts a delegate only once; setting it a second time throws
        // IllegalStateException. From here on the balancer, the system info loader and
        // getRemoteApi all reach the same memoized instance.
        remoteApiFactory.setDelegatedProvider(remoteApiDelegate);
        this.connectivityManagerProvider = new ru_rt_video_app_di_INetworkDependencies_getConnectivityManager(dependenciesParam);
        this.memoryPolicyHelperProvider = new ru_rt_video_app_di_INetworkDependencies_getMemoryPolicyHelper(dependenciesParam);
        // Takes the delegating remoteApiProvider rather than the inner one, which yields the same
        // instance since the delegate is already installed.
        this.systemInfoLoaderProvider = DoubleCheck.provider(new ApiModule_ProvideSystemInfoInteractor$network_userReleaseFactory(
                apiModuleParam,
                this.remoteApiProvider,
                this.connectivityManagerProvider,
                this.cacheManagerProvider,
                this.memoryPolicyHelperProvider,
                this.networkPrefsProvider));
        // Uses the IP API built on the clean client together with the parent's memory policy
        // helper.
        this.ipApiInteractorProvider = DoubleCheck.provider(new ApiModule_ProvideIpApiInteractor$network_userReleaseFactory(
                apiModuleParam, this.ipApiProvider, this.memoryPolicyHelperProvider));
        this.qaNetworkHelperProvider = DoubleCheck.provider(new ApiModule_ProvideQaNetworkHelper$network_userReleaseFactory(
                apiModuleParam, this.networkPrefsProvider, this.resourceResolverProvider, this.cacheManagerProvider));
    }

    @Override
    public IApiBalancer getApiBalancer() {
        // Returns the memoized balancer, building the session id interceptor and discover services
        // API through their providers as its factory requires.
        return this.apiBalancerProvider.get();
    }

    @Override
    public Gson getGson() {
        return this.gsonProvider.get();
    }

    @Override
    public LogApiManager getLogApiManager() {
        return this.logApiManagerProvider.get();
    }

    @Override
    public IRemoteApi getRemoteApi() {
        // Goes through the DelegateFactory to the memoized provider, so repeated calls return the
        // same instance built from the main Retrofit.
        return this.remoteApiProvider.get();
    }

    @Override
    public SessionIdInterceptor getSessionIdInterceptor() {
        return this.sessionIdInterceptorProvider.get();
    }

    @Override
    public SystemInfoLoader getSystemInfoLoader() {
        // Returns the memoized loader, which reads the remote API through the DelegateFactory.
        return this.systemInfoLoaderProvider.get();
    }

    /**
     * Bridges one dependency from the parent components. No result is cached here, so each get()
     * reaches into the parent again.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getMemoryPolicyHelper implements Provider {
        /**
         * Captured once in the constructor; get() reads through it on every call.
         */
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getMemoryPolicyHelper(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            // Each get() asks the parent for a fresh reference; checkNotNull throws
            // NullPointerException with the given message if the parent returns null, so a missing
            // object fails at first use.
            MemoryPolicyHelper helper = dependencies.getMemoryPolicyHelper();
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    /**
     * Same bridge pattern; in the constructor only the system info loader factory receives this
     * provider.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getConnectivityManager implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getConnectivityManager(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            // A null from the parent throws NullPointerException here rather than reaching the
            // system info loader.
            ConnectivityManager manager = dependencies.getConnectivityManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Consumed by the discover Retrofit factory and the QA network helper factory.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getResourceResolver implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getResourceResolver(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            IResourceResolver resolver = dependencies.getResourceResolver();
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            return resolver;
        }
    }

    /**
     * Consumed only by the API balancer factory.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getConnectionUtils implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getConnectionUtils(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            ConnectionUtils utils = dependencies.getConnectionUtils();
            Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable component method");
            return utils;
        }
    }

    /**
     * Consumed only by the call adapter factory.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getContext implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getContext(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            Context context = dependencies.getContext();
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Consumed by the session id interceptor, system info loader and QA network helper factories.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getCacheManager implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getCacheManager(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            // Because this bridge is not memoized, each of those three factories may receive
            // whatever the parent returns at the moment it is built.
            CacheManager manager = dependencies.getCacheManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Consumed by the clean, main and discover OkHttpClient factories.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getConfigProvider implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getConfigProvider(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            IConfigProvider provider = dependencies.getConfigProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Consumed only by the log API manager factory, which is memoized, so this bridge is called
     * once through that path.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getMemoryManager implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getMemoryManager(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            MemoryManager manager = dependencies.getMemoryManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Network prefs are passed to most factories in the constructor, so a failure here breaks
     * nearly every network object on first use.
     */
    public static class ru_rt_video_app_di_INetworkDependencies_getNetworkPrefs implements Provider {
        public final INetworkDependencies dependencies;

        public ru_rt_video_app_di_INetworkDependencies_getNetworkPrefs(INetworkDependencies dependencies) {
            this.dependencies = dependencies;
        }

        /**
         * Declared as a raw Provider, so get() returns Object and the assignment to
         * Provider<INetworkPrefs> is unchecked; a parent returning the wrong type would surface as
         * ClassCastException where the value is used.
         */
        @Override
        public Object get() {
            INetworkPrefs prefs = dependencies.getNetworkPrefs();
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }
}
