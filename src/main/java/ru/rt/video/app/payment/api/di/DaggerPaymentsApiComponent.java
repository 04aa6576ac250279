/*
 * Builds the payments dependency graph. A Builder collects a module and five upstream providers,
 * and build checks them. The constructor then wires Provider objects that call through either to
 * those upstreams or to module factories. The payments API, the remote bank API and the payments
 * interactor are wrapped in DoubleCheck, so each is created on its first get and then shared for
 * the component's lifetime. No upstream is asked for anything until a get runs.
 * injectBankCardService fills a BindBankCardService with the shared interactor plus values fetched
 * fresh from the upstreams on each call.
 */
package ru.rt.video.app.payment.api.di;

import dagger.internal.Preconditions;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;
import com.tordaria.zabava.utils.ErrorMessageResolver;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory;
import ru.rt.video.app.di.DaggerNetworkComponent;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.payment.api.api.IPaymentsApi;
import ru.rt.video.app.payment.api.api.IRemoteBankApi;
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor;
import ru.rt.video.app.payment.api.utils.BindBankCardService;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.push.api.IPushNotificationManager;
import ru.rt.video.app.push.api.IResponseNotificationManager;
import ru.rt.video.app.push.api.di.IPushProvider;
import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerPaymentsApiComponent implements PaymentsApiComponent {
    /**
     * Each field is assigned once in initialize and only read afterwards. paymentsApi,
     * remoteBankApi and paymentsInteractor hold DoubleCheck wrappers. The other fields hold bridge
     * objects that query their upstream provider again on every get.
     */
    public Provider<IPaymentsApi> paymentsApi;
    public Provider<Retrofit> retrofit;
    public Provider<OkHttpClient> okHttpClient;
    public Provider<ru.rt.video.app.api.interceptor.ApiCallAdapterFactory> apiCallAdapterFactory;
    public Provider<IRemoteBankApi> remoteBankApi;
    public Provider<IResourceResolver> resourceResolver;
    public Provider<IResponseNotificationManager> responseNotificationManager;
    public Provider<IEventsBroadcastManager> eventsBroadcastManager;
    public Provider<AppInfoHelper> appInfoHelper;
    public Provider<IPaymentsInteractor> paymentsInteractor;
    public Provider<INetworkPrefs> networkPrefs;
    /**
     * These are held directly because injectBindBankCardService asks these upstreams for values
     * itself, on each injection, instead of going through a Provider field.
     */
    public final IUtilitiesProvider utilitiesProvider;
    public final IPushProvider pushProvider;
    public final IUtilsProvider utilsProvider;

    /**
     * The three upstream fields are set before initialize runs. Builder.build is the path that
     * guarantees all six arguments are non-null.
     */
    public DaggerPaymentsApiComponent(PaymentsApiModule paymentsApiModuleParam, INetworkProvider iNetworkProviderParam, IUtilitiesProvider iUtilitiesProviderParam, IUtilsProvider iUtilsProviderParam, IAndroidComponent iAndroidComponentParam, IPushProvider iPushProviderParam) {
        this.utilsProvider = iUtilsProviderParam;
        this.pushProvider = iPushProviderParam;
        this.utilitiesProvider = iUtilitiesProviderParam;
        initialize(paymentsApiModuleParam, iNetworkProviderParam, iUtilitiesProviderParam, iUtilsProviderParam, iAndroidComponentParam, iPushProviderParam);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Order matters here. Each factory captures the current values of the provider fields when it
     * is constructed, so every dependency provider must be assigned before the DoubleCheck that
     * uses it. Moving the retrofit line below the paymentsApi line, for example, would hand the
     * factory a null provider, and the first get would fail with NullPointerException.
     */
    private void initialize(final PaymentsApiModule paymentsApiModuleParam, final INetworkProvider iNetworkProviderParam, final IUtilitiesProvider iUtilitiesProviderParam, final IUtilsProvider iUtilsProviderParam, final IAndroidComponent iAndroidComponentParam, final IPushProvider iPushProviderParam) {
        this.resourceResolver = new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(iUtilitiesProviderParam);
        this.retrofit = new ru_rt_video_app_di_INetworkProvider_provideRetrofit(iNetworkProviderParam);
        // DoubleCheck caches the first result. The first get calls providePaymentsApi with the
        // Retrofit fetched at that moment, and every later get returns that same object.
        Provider<IPaymentsApi> provider = DoubleCheck.provider(new PaymentsApiModule_ProvidePaymentsApiFactory(paymentsApiModuleParam, this.retrofit));
        this.paymentsApi = provider;
        this.okHttpClient = new ru_rt_video_app_di_INetworkProvider_provideClearOkHttpClient(iNetworkProviderParam);
        this.networkPrefs = new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_getNetworkPrefs(iUtilitiesProviderParam);
        this.apiCallAdapterFactory = new ru_rt_video_app_di_INetworkProvider_getApiCallAdapterFactory(iNetworkProviderParam);
        // This needs the OkHttp client, call adapter factory and network prefs providers assigned
        // on the lines above. Because the result is cached, the prefs are read only once, when the
        // bank API is first built.
        Provider<IRemoteBankApi> providerB = DoubleCheck.provider(new PaymentsApiModule_ProvideBankRemoteApiFactory(paymentsApiModuleParam, this.okHttpClient, this.apiCallAdapterFactory, this.networkPrefs));
        this.remoteBankApi = providerB;
        this.responseNotificationManager = new ru_rt_video_app_push_api_di_IPushProvider_provideResponseNotificationManager(iPushProviderParam);
        this.eventsBroadcastManager = new ru_rt_video_app_utils_di_IUtilsProvider_provideIEventsBroadcastManager(iUtilsProviderParam);
        this.appInfoHelper = new ru_rt_video_app_utils_di_IUtilsProvider_provideAppInfoHelper(iUtilsProviderParam);
        // providerB is the same object stored in remoteBankApi, so the interactor and readers of
        // that field share one bank API. The interactor is cached too, so getPaymentsInteractor
        // and member injection hand out the same instance.
        this.paymentsInteractor = DoubleCheck.provider(new PaymentsApiModule_ProvidePaymentsInteractor$payment_userReleaseFactory(paymentsApiModuleParam, this.resourceResolver, this.paymentsApi, providerB, this.responseNotificationManager, this.eventsBroadcastManager, this.appInfoHelper));
    }

    /**
     * The first call runs the interactor factory with the resource resolver, payments API, bank
     * API and the push, events and app-info providers. Every later call returns that same cached
     * interactor.
     */
    @Override
    public IPaymentsInteractor getPaymentsInteractor() {
        return this.paymentsInteractor.get();
    }

    /**
     * Delegates and drops the returned service, since injection works by setting fields on the
     * argument itself.
     */
    @Override
    public void injectBankCardService(BindBankCardService bindBankCardServiceParam) {
        injectBindBankCardService(bindBankCardServiceParam);
    }

    /**
     * Sets six fields of the service in a fixed order. If an upstream returns null, checkNotNull
     * throws NullPointerException, and the fields assigned before it stay set, leaving the service
     * partly injected. A null service fails at the first assignment.
     */
    private BindBankCardService injectBindBankCardService(BindBankCardService bindBankCardServiceParam) {
        // This value is shared with getPaymentsInteractor through the DoubleCheck provider. The
        // values below are instead requested from the upstreams on each injection.
        bindBankCardServiceParam.interactor = this.paymentsInteractor.get();
        RxSchedulersAbs abs = this.utilsProvider.getRxSchedulersAbs();
        Preconditions.checkNotNull(abs, "Cannot return null from a non-@Nullable component method");
        bindBankCardServiceParam.rxSchedulers = abs;
        IPushNotificationManager notificationManager = this.pushProvider.providePushNotificationManager();
        Preconditions.checkNotNull(notificationManager, "Cannot return null from a non-@Nullable component method");
        bindBankCardServiceParam.pushNotificationManager = notificationManager;

        // Read straight from the utilities provider rather than through the networkPrefs field;
        // both paths apply the same null check.
        INetworkPrefs prefs = this.utilitiesProvider.getNetworkPrefs();
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
        bindBankCardServiceParam.preferences = prefs;
        IResourceResolver resolver = this.utilitiesProvider.getResourceResolver();
        Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
        bindBankCardServiceParam.resourceResolver = resolver;
        ErrorMessageResolver errorMessageResolver = this.utilitiesProvider.getErrorMessageResolver();
        Preconditions.checkNotNull(errorMessageResolver, "Cannot return null from a non-@Nullable component method");
        bindBankCardServiceParam.errorMessageResolver = errorMessageResolver;
        return bindBankCardServiceParam;
    }

    /**
     * Each setter returns this for chaining, and a later call overwrites an earlier value.
     */
    public static final class Builder {
        INetworkProvider iNetworkProvider;
        IUtilitiesProvider iUtilitiesProvider;
        IUtilsProvider iUtilsProvider;
        PaymentsApiModule paymentsApiModule;
        IPushProvider pushProvider;
        IAndroidComponent iAndroidComponent;

        private Builder() {
        }

        /**
         * Only this setter rejects null immediately, with NullPointerException. The other setters
         * accept null and leave the error to build.
         */
        public Builder paymentsApiModule(PaymentsApiModule paymentsApiModuleParam) {
            this.paymentsApiModule = Preconditions.checkNotNull(paymentsApiModuleParam);
            return this;
        }

        public Builder iNetworkProvider(INetworkProvider iNetworkProviderParam) {
            this.iNetworkProvider = iNetworkProviderParam;
            return this;
        }

        public Builder iUtilsProvider(IUtilsProvider iUtilsProviderParam) {
            this.iUtilsProvider = iUtilsProviderParam;
            return this;
        }

        public Builder iUtilitiesProvider(IUtilitiesProvider iUtilitiesProviderParam) {
            this.iUtilitiesProvider = iUtilitiesProviderParam;
            return this;
        }

        public Builder iAndroidComponent(IAndroidComponent iAndroidComponentParam) {
            this.iAndroidComponent = iAndroidComponentParam;
            return this;
        }

        public Builder iPushProvider(IPushProvider iPushProviderParam) {
            this.pushProvider = iPushProviderParam;
            return this;
        }

        public PaymentsApiComponent build() {
            // Omitting the module is allowed; a fresh PaymentsApiModule is used instead.
            if (this.paymentsApiModule == null) {
                this.paymentsApiModule = new PaymentsApiModule();
            }
            // Every other input is required and is checked in this order. When several are
            // missing, the IllegalStateException names the network provider first, then utils, the
            // Android component, utilities and push.
            if (this.iNetworkProvider == null) {
                throw new IllegalStateException(INetworkProvider.class.getCanonicalName() + " must be set");
            }
            if (this.iUtilsProvider == null) {
                throw new IllegalStateException(IUtilsProvider.class.getCanonicalName() + " must be set");
            }
            if (this.iAndroidComponent == null) {
                throw new IllegalStateException(IAndroidComponent.class.getCanonicalName() + " must be set");
            }
            if (this.iUtilitiesProvider == null) {
                throw new IllegalStateException(IUtilitiesProvider.class.getCanonicalName() + " must be set");
            }
            if (this.pushProvider == null) {
                throw new IllegalStateException(IPushProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerPaymentsApiComponent(this.paymentsApiModule, this.iNetworkProvider, this.iUtilitiesProvider, this.iUtilsProvider, this.iAndroidComponent, this.pushProvider);
        }
    }


    /**
     * Bridges one upstream accessor into a Provider. Each get calls getResourceResolver anew and
     * throws NullPointerException on null, so nothing is cached here.
     */
    public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver implements Provider<IResourceResolver> {
        public final IUtilitiesProvider utilitiesProvider;

        public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(IUtilitiesProvider iUtilitiesProviderParam) {
            this.utilitiesProvider = iUtilitiesProviderParam;
        }

        @Override
        public IResourceResolver get() {
            IResourceResolver iResourceResolver = utilitiesProvider.getResourceResolver();
            Preconditions.checkNotNull(iResourceResolver, "Cannot return null from a non-@Nullable component method");
            return iResourceResolver;
        }
    }

    /**
     * Same pattern for getNetworkPrefs. Within the graph, its value reaches only the bank API
     * factory.
     */
    public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_getNetworkPrefs implements Provider<INetworkPrefs> {
        public final IUtilitiesProvider utilitiesProvider;

        public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_getNetworkPrefs(IUtilitiesProvider iUtilitiesProviderParam) {
            this.utilitiesProvider = iUtilitiesProviderParam;
        }

        @Override
        public INetworkPrefs get() {
            INetworkPrefs prefs = utilitiesProvider.getNetworkPrefs();
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * Calls getCleanOkHttpClient on every get. Within the graph, its result feeds only the bank
     * API factory.
     */
    public static class ru_rt_video_app_di_INetworkProvider_provideClearOkHttpClient implements Provider<OkHttpClient> {
        public final INetworkProvider networkProvider;

        public ru_rt_video_app_di_INetworkProvider_provideClearOkHttpClient(INetworkProvider iNetworkProviderParam) {
            this.networkProvider = iNetworkProviderParam;
        }

        @Override
        public OkHttpClient get() {
            OkHttpClient okHttpClient = networkProvider.getCleanOkHttpClient();
            Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
            return okHttpClient;
        }
    }

    public static class ru_rt_video_app_di_INetworkProvider_provideRetrofit implements Provider<Retrofit> {
        public final INetworkProvider networkProvider;

        public ru_rt_video_app_di_INetworkProvider_provideRetrofit(INetworkProvider iNetworkProviderParam) {
            this.networkProvider = iNetworkProviderParam;
        }

        @Override
        public Retrofit get() {
            // Precondition: the network provider must be a DaggerNetworkComponent, because this
            // casts to it and reads its retrofitProvider field. Any other INetworkProvider
            // implementation throws ClassCastException on the first get.
            Retrofit retrofit = ((DaggerNetworkComponent) networkProvider).retrofitProvider.get();
            Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable component method");
            return retrofit;
        }
    }

    public static class ru_rt_video_app_di_INetworkProvider_getApiCallAdapterFactory implements Provider<ApiCallAdapterFactory> {
        public final INetworkProvider networkProvider;

        public ru_rt_video_app_di_INetworkProvider_getApiCallAdapterFactory(INetworkProvider iNetworkProviderParam) {
            this.networkProvider = iNetworkProviderParam;
        }

        @Override
        public ApiCallAdapterFactory get() {
            // Uses the same cast as the Retrofit bridge, reading apiCallAdapterFactoryProvider, so
            // the same precondition applies.
            ApiCallAdapterFactory factory = ((DaggerNetworkComponent) networkProvider).apiCallAdapterFactoryProvider.get();
            Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * This bridge and the two below follow the same pattern: one upstream call per get, with null
     * rejected by NullPointerException.
     */
    public static class ru_rt_video_app_push_api_di_IPushProvider_provideResponseNotificationManager implements Provider<IResponseNotificationManager> {
        public final IPushProvider pushProvider;

        public ru_rt_video_app_push_api_di_IPushProvider_provideResponseNotificationManager(IPushProvider iPushProviderParam) {
            this.pushProvider = iPushProviderParam;
        }

        @Override
        public IResponseNotificationManager get() {
            IResponseNotificationManager iResponseNotificationManager = pushProvider.provideResponseNotificationManager();
            Preconditions.checkNotNull(iResponseNotificationManager, "Cannot return null from a non-@Nullable component method");
            return iResponseNotificationManager;
        }
    }

    public static class ru_rt_video_app_utils_di_IUtilsProvider_provideIEventsBroadcastManager implements Provider<IEventsBroadcastManager> {
        public final IUtilsProvider utilsProvider;

        public ru_rt_video_app_utils_di_IUtilsProvider_provideIEventsBroadcastManager(IUtilsProvider iUtilsProviderParam) {
            this.utilsProvider = iUtilsProviderParam;
        }

        @Override
        public IEventsBroadcastManager get() {
            IEventsBroadcastManager iEventsBroadcastManager = utilsProvider.getEventsBroadcastManager();
            Preconditions.checkNotNull(iEventsBroadcastManager, "Cannot return null from a non-@Nullable component method");
            return iEventsBroadcastManager;
        }
    }

    public static class ru_rt_video_app_utils_di_IUtilsProvider_provideAppInfoHelper implements Provider<AppInfoHelper> {
        public final IUtilsProvider utilsProvider;

        public ru_rt_video_app_utils_di_IUtilsProvider_provideAppInfoHelper(IUtilsProvider iUtilsProviderParam) {
            this.utilsProvider = iUtilsProviderParam;
        }

        @Override
        public AppInfoHelper get() {
            AppInfoHelper appInfoHelper = utilsProvider.getAppInfoHelper();
            Preconditions.checkNotNull(appInfoHelper, "Cannot return null from a non-@Nullable component method");
            return appInfoHelper;
        }
    }
}
