/*
 * Wires up the analytics object graph from a module, an API module and a dependencies object
 * supplied by the host, and exposes the finished managers, observer and player helpers through the
 * AnalyticsComponent methods. The constructor stores its inputs and calls initialize, which builds
 * a provider for every node without creating any node yet. Each nested class adapts one
 * IAnalyticsDependencies getter into a Provider that rejects null. Most module-built nodes are
 * wrapped with DoubleCheck, so the first get() creates the value and its inputs, and later calls
 * return that same instance for the life of this component.
 */
package ru.rt.video.app.analytic.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.IpApiInteractor;
import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppLifecycleObserver;
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.analytic.api.ISpyApi;
import ru.rt.video.app.analytic.events.AnalyticEventHelper;
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher;
import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper;
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper;
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor;
import ru.rt.video.app.analytic.log.LogSpyManager;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.analytic.repository.IAnalyticsRepository;
import ru.rt.video.app.analytic.senders.AnalyticEventsSender;
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor;
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.log.LoggerInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Each public method either returns a cached instance from a DoubleCheck provider or builds a
 * fresh player helper. Callers should keep one component instance, because a second component
 * builds its own separate set of cached objects.
 */
public final class DaggerAnalyticsComponent implements AnalyticsComponent {
    /**
     * Two distinct Provider<AnalyticEventsSender> fields exist. This one is built from context and
     * configProvider for the AppsFlyer manager. analyticEventsSender is built from the spy
     * interactor for AnalyticManager, so the two senders are separate objects.
     */
    public Provider<AnalyticEventsSender> appsFlyerEventsSender;
    public Provider<IAnalyticsRepository> analyticsRepository;
    public Provider<AnalyticManager> analyticManager;
    public Provider<MemoryManager> memoryManager;
    public Provider<Gson> gson;
    public Provider<ISpyApi> spyApi;
    public Provider<IpApiInteractor> ipApiInteractor;
    public Provider<IConfigProvider> configProvider;
    public Provider<SystemInfoLoader> systemInfoLoader;
    public Provider<ConnectivityManager> connectivityManager;
    public Provider<IAppSignatureInspector> appSignatureInspector;
    public Provider<IResourceResolver> resourceResolver;
    public Provider<AnalyticEventHelper> analyticEventHelper;
    public Provider<Context> context;
    public Provider<RxSchedulersAbs> rxSchedulersAbs;
    public Provider<AnalyticEventsSender> analyticEventsSender;
    public Provider<ISpyAnalyticsInteractor> spyAnalyticsInteractor;
    public Provider<ISpyAnalyticsDispatcher> spyAnalyticsDispatcher;
    public Provider<IAnalyticPrefs> analyticPrefs;
    public Provider<LogSpyManager> logSpyManager;
    public Provider<LoggerInterceptor> loggerInterceptor;
    public Provider<INetworkPrefs> networkPrefs;
    public Provider<ApiUrlInterceptor> apiUrlInterceptor;
    public Provider<RequestTimeoutInterceptor> requestTimeoutInterceptor;
    public Provider<OkHttpClient> okHttpClient;
    public Provider<Scheduler> scheduler;
    public Provider<AppsFlyerAnalyticManager> appsFlyerAnalyticManager;
    public Provider<AppLifecycleObserver> appLifecycleObserver;
    /**
     * Kept so getTvPlayerAnalyticsHelper and getMediaPlayerAnalyticsHelper can call the module
     * directly on each request instead of going through a cached provider.
     */
    public final AnalyticsModule analyticsModule;
    /**
     * Read directly by the player-helper getters and also wrapped by the nested provider classes
     * built in initialize.
     */
    public final IAnalyticsDependencies dependencies;

    /**
     * Both final fields are assigned before initialize runs. Nothing reads them during initialize,
     * which only works on its parameters and stores providers, so no analytics object exists until
     * a getter is first called.
     */
    public DaggerAnalyticsComponent(AnalyticsModule analyticsModule, AnalyticsApiModule analyticsApiModule, IAnalyticsDependencies iAnalyticsDependencies) {
        this.dependencies = iAnalyticsDependencies;
        this.analyticsModule = analyticsModule;
        initialize(analyticsModule, analyticsApiModule, iAnalyticsDependencies);
    }

    @Override
    public AnalyticManager getAnalyticManager() {
        // The first call runs the whole chain behind analyticManager: events sender, spy
        // interactor, repository, API client and event helper. Later calls return the cached
        // manager.
        return analyticManager.get();
    }

    @Override
    public AppLifecycleObserver getAppLifecycleObserver() {
        // Building the observer also builds and caches AnalyticManager, so it shares that instance
        // with getAnalyticManager.
        return appLifecycleObserver.get();
    }

    @Override
    public TvPlayerAnalyticsHelper getTvPlayerAnalyticsHelper() {
        // The manager is cached, but the helper built below is not. Each call returns a new
        // TvPlayerAnalyticsHelper that wraps the same AnalyticManager.
        AnalyticManager manager = analyticManager.get();
        // The schedulers come straight from the dependencies here rather than through
        // this.rxSchedulersAbs. Both paths end at the same getRxSchedulersAbs() call.
        RxSchedulersAbs rxSchedulers = dependencies.getRxSchedulersAbs();
        // A null from the host's getRxSchedulersAbs makes this throw NullPointerException with the
        // given message before the module is called.
        Preconditions.checkNotNull(rxSchedulers, "Cannot return null from a non-@Nullable component method");
        TvPlayerAnalyticsHelper helper = analyticsModule.createTvPlayerAnalyticsHelper(manager, (RxSchedulersAbs) rxSchedulers);
        // A null return from the module method also fails here with NullPointerException, so
        // callers never get null.
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }

    @Override
    public MediaPlayerAnalyticsHelper getMediaPlayerAnalyticsHelper() {
        // Same pattern as the TV helper: a cached manager, schedulers read fresh from the
        // dependencies, and a new helper built on every call.
        AnalyticManager manager = analyticManager.get();
        RxSchedulersAbs rxSchedulers = dependencies.getRxSchedulersAbs();
        Preconditions.checkNotNull(rxSchedulers, "Cannot return null from a non-@Nullable component method");
        MediaPlayerAnalyticsHelper helper = analyticsModule.createMediaPlayerAnalyticsHelper(manager, (RxSchedulersAbs) rxSchedulers);
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }

    @Override
    public AppsFlyerAnalyticManager getAppsFlyerAnalyticManager() {
        // Built and cached on first call from analyticEventHelper, rxSchedulersAbs and
        // appsFlyerEventsSender. It does not touch the spy or OkHttp chain.
        return appsFlyerAnalyticManager.get();
    }

    /**
     * Statement order matters. Each factory constructor receives the current values of the
     * provider fields it depends on. If a line ran before the fields it reads were assigned, a
     * null provider would be captured, and a NullPointerException would follow at get() time. For
     * example, loggerInterceptor needs analyticPrefs and logSpyManager set on the lines above it.
     */
    private void initialize(AnalyticsModule analyticsModule, AnalyticsApiModule analyticsApiModule, IAnalyticsDependencies iAnalyticsDependencies) {
        this.gson = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getGson(iAnalyticsDependencies);
        this.analyticPrefs = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getAnalyticPrefs(iAnalyticsDependencies);
        this.memoryManager = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getMemoryManager(iAnalyticsDependencies);
        // memoryManager is assigned on the line before because this factory captures it now.
        this.logSpyManager = DoubleCheck.provider(new AnalyticsModule_ProvideSpyLogManager$analytic_userReleaseFactory(analyticsModule, this.memoryManager));
        this.loggerInterceptor = DoubleCheck.provider(new AnalyticsApiModule_ProvideLoggerInterceptorFactory(analyticsApiModule, this.analyticPrefs, this.logSpyManager));
        this.configProvider = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getConfigProvider(iAnalyticsDependencies);
        this.networkPrefs = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getNetworkPrefs(iAnalyticsDependencies);
        this.apiUrlInterceptor = DoubleCheck.provider(new AnalyticsApiModule_ProvideApiUrlInterceptorFactory(analyticsApiModule, this.networkPrefs));
        this.requestTimeoutInterceptor = DoubleCheck.provider(new AnalyticsApiModule_ProvideRequestTimeoutInterceptorFactory(analyticsApiModule, this.networkPrefs));
        // All five inputs are assigned above: analyticPrefs, loggerInterceptor, configProvider,
        // apiUrlInterceptor and requestTimeoutInterceptor. The client is cached once and shared by
        // spyApi.
        this.okHttpClient = DoubleCheck.provider(new AnalyticsApiModule_ProvideSpyOkHttpClientFactory(analyticsApiModule, this.analyticPrefs, this.loggerInterceptor, this.configProvider, this.apiUrlInterceptor, this.requestTimeoutInterceptor));
        // Combines the shared Gson, the cached OkHttpClient and network prefs. The resulting
        // ISpyApi reaches AnalyticManager only through spyAnalyticsInteractor.
        this.spyApi = DoubleCheck.provider(new AnalyticsApiModule_ProvideSpyApiFactory(analyticsApiModule, this.gson, this.okHttpClient, this.networkPrefs));
        this.ipApiInteractor = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getIpApiInteractor(iAnalyticsDependencies);
        // The provider class named getHelpInteractor reads getSystemInfoLoader from the
        // dependencies and supplies SystemInfoLoader.
        this.systemInfoLoader = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getHelpInteractor(iAnalyticsDependencies);
        this.connectivityManager = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getConnectivityManager(iAnalyticsDependencies);
        this.appSignatureInspector = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getAppSignatureInspector(iAnalyticsDependencies);
        this.resourceResolver = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getResourceResolver(iAnalyticsDependencies);
        // Takes seven inputs, all assigned above. The cached helper is shared by
        // appsFlyerAnalyticManager and analyticManager.
        this.analyticEventHelper = DoubleCheck.provider(new AnalyticsModule_ProvideAnalyticEventHelper$analytic_userReleaseFactory(analyticsModule, this.ipApiInteractor, this.systemInfoLoader, this.analyticPrefs, this.connectivityManager, this.appSignatureInspector, this.configProvider, this.resourceResolver));
        // Assigned here, after analyticEventHelper, because the helper does not take it. It must
        // precede the AppsFlyer manager, the spy interactor and the analytic manager, which do.
        this.rxSchedulersAbs = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getRxSchedulersAbs(iAnalyticsDependencies);
        this.context = new ru_rt_video_app_analytic_di_IAnalyticsDependencies_getContext(iAnalyticsDependencies);
        this.appsFlyerEventsSender = DoubleCheck.provider(new AnalyticsModule_ProvideAppsyFlyerEventsSenderFactory(analyticsModule, this.context, this.configProvider));
        this.appsFlyerAnalyticManager = DoubleCheck.provider(new AnalyticsModule_ProvideAppsFlyerAnalyticManager$analytic_userReleaseFactory(analyticsModule, this.analyticEventHelper, this.rxSchedulersAbs, this.appsFlyerEventsSender));
        // The repository and the dispatcher below each get their own cached instance built from
        // the host Context.
        this.analyticsRepository = DoubleCheck.provider(new AnalyticsModule_ProvideAnalyticRepository$analytic_userReleaseFactory(analyticsModule, this.context));
        this.spyAnalyticsDispatcher = DoubleCheck.provider(new AnalyticsModule_ProvideSpyAnalyticsDispatcher$analytic_userReleaseFactory(analyticsModule, this.context));
        // This factory takes no provider inputs, only the module. Its Scheduler is separate from
        // the RxSchedulersAbs supplied by the host.
        this.scheduler = DoubleCheck.provider(new AnalyticsModule_ProvideSpyScheduler$analytic_userReleaseFactory(analyticsModule));
        // Joins the repository, prefs, host schedulers, spy API, dispatcher and the module's own
        // scheduler. It must follow all six of those assignments.
        this.spyAnalyticsInteractor = DoubleCheck.provider(new AnalyticsModule_ProvideSpyAnalyticsInteractor$analytic_userReleaseFactory(analyticsModule, this.analyticsRepository, this.analyticPrefs, this.rxSchedulersAbs, this.spyApi, this.spyAnalyticsDispatcher, this.scheduler));
        this.analyticEventsSender = DoubleCheck.provider(new AnalyticsModule_ProvideAnalyticEventsSender$analytic_userReleaseFactory(analyticsModule, this.spyAnalyticsInteractor, this.configProvider));
        // AnalyticManager is the top of the spy chain. It depends on analyticEventsSender from the
        // line above, the shared event helper, prefs and schedulers.
        this.analyticManager = DoubleCheck.provider(new AnalyticsModule_ProvideAnalyticManager$analytic_userReleaseFactory(analyticsModule, this.analyticEventsSender, this.analyticEventHelper, this.analyticPrefs, this.rxSchedulersAbs));
        // This comes last because it depends on analyticManager. Reordering it earlier would
        // capture a null provider.
        this.appLifecycleObserver = DoubleCheck.provider(new AnalyticsModule_ProvideAppLifecycleObserver$analytic_userReleaseFactory(analyticsModule, this.analyticManager, this.analyticPrefs));
    }

    /**
     * None of the nested adapters cache anything. Every get() calls the dependencies getter again,
     * and results are reused only when a DoubleCheck provider that consumes them caches its own
     * output.
     */
    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getRxSchedulersAbs implements Provider<RxSchedulersAbs> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getRxSchedulersAbs(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public RxSchedulersAbs get() {
            RxSchedulersAbs rxSchedulers = this.dependencies.getRxSchedulersAbs();
            // A null from the host turns into a NullPointerException at the point of use rather
            // than a null passed on to a module method.
            Preconditions.checkNotNull(rxSchedulers, "Cannot return null from a non-@Nullable component method");
            return rxSchedulers;
        }
    }

    /**
     * The Context supplied here feeds the AppsFlyer sender, the repository and the spy dispatcher.
     */
    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getContext implements Provider<Context> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getContext(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public Context get() {
            Context context = this.dependencies.getContext();
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getResourceResolver implements Provider<IResourceResolver> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getResourceResolver(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public IResourceResolver get() {
            IResourceResolver resolver = this.dependencies.getResourceResolver();
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            return resolver;
        }
    }

    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getAppSignatureInspector implements Provider<IAppSignatureInspector> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getAppSignatureInspector(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public IAppSignatureInspector get() {
            IAppSignatureInspector inspector = this.dependencies.getAppSignatureInspector();
            Preconditions.checkNotNull(inspector, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(inspector, "Cannot return null from a non-@Nullable component method");
            return inspector;
        }
    }

    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getConnectivityManager implements Provider<ConnectivityManager> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getConnectivityManager(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public ConnectivityManager get() {
            ConnectivityManager manager = this.dependencies.getConnectivityManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * The class name says getHelpInteractor, but get() reads getSystemInfoLoader from the
     * dependencies.
     */
    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getHelpInteractor implements Provider<SystemInfoLoader> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getHelpInteractor(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public SystemInfoLoader get() {
            SystemInfoLoader loader = this.dependencies.getSystemInfoLoader();
            Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable component method");
            return loader;
        }
    }

    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getIpApiInteractor implements Provider<IpApiInteractor> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getIpApiInteractor(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public IpApiInteractor get() {
            IpApiInteractor interactor = this.dependencies.getIpApiInteractor();
            Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
            return interactor;
        }
    }

    /**
     * IConfigProvider feeds five consumers: the OkHttp client, the event helper, both event
     * senders through their factories, and nothing else directly.
     */
    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getConfigProvider implements Provider<IConfigProvider> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getConfigProvider(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public IConfigProvider get() {
            IConfigProvider provider = this.dependencies.getConfigProvider();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getNetworkPrefs implements Provider<INetworkPrefs> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getNetworkPrefs(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public INetworkPrefs get() {
            INetworkPrefs prefs = this.dependencies.getNetworkPrefs();
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * Used only by the logSpyManager factory in initialize.
     */
    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getMemoryManager implements Provider<MemoryManager> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getMemoryManager(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public MemoryManager get() {
            MemoryManager manager = this.dependencies.getMemoryManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * analyticPrefs feeds the most consumers in initialize, including the logger interceptor,
     * OkHttp client, event helper, spy interactor, analytic manager and lifecycle observer.
     */
    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getAnalyticPrefs implements Provider<IAnalyticPrefs> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getAnalyticPrefs(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public IAnalyticPrefs get() {
            IAnalyticPrefs prefs = this.dependencies.getAnalyticPrefs();
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * The Gson instance comes from the host and is read again on each get(). Only spyApi's factory
     * consumes it, and that result is cached.
     */
    public static class ru_rt_video_app_analytic_di_IAnalyticsDependencies_getGson implements Provider<Gson> {
        public final IAnalyticsDependencies dependencies;

        public ru_rt_video_app_analytic_di_IAnalyticsDependencies_getGson(IAnalyticsDependencies iAnalyticsDependencies) {
            this.dependencies = iAnalyticsDependencies;
        }

        @Override
        public Gson get() {
            Gson gson = this.dependencies.getGson();
            Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable component method");
            return gson;
        }
    }
}
