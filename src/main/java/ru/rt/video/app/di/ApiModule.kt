/*
 * Builds the network layer's objects for dependency injection. It creates one Gson with
 * polymorphic type adapters, several OkHttp clients with different interceptor chains, Retrofit
 * instances on those clients, and the API, balancer and interceptor objects they use. Each method
 * only constructs objects from its parameters. The caller decides the wiring, such as which client
 * goes into which Retrofit. Interceptors like SessionIdInterceptor are passed in rather than
 * created inside the clients, so one instance can be shared by several clients and the balancer.
 * The class and many factories are open, so a subclass can replace individual pieces.
 */
package ru.rt.video.app.di

import android.content.Context
import android.net.ConnectivityManager

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tordaria.zabava.tv.BuildConfig

import dagger.Lazy

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.IIpApi
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.gson.DateDeserializer
import ru.rt.video.app.api.gson.RuntimeTypeAdapterFactory
import ru.rt.video.app.api.interceptor.ApiBalancer
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.HostOverrideInterceptor
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.api.interceptor.RequestHeaderInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.log.ApiLoggerInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockBannerItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockBaseItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockChannelItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockDefaultItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockEpgItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockMediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockServiceItem
import ru.rt.video.app.networkdata.data.mediaview.ShelfMatrosovBlock
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.TabsMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetChannelTheme
import ru.rt.video.app.networkdata.data.mediaview.TargetCollection
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.networkdata.data.mediaview.TargetExternal
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItem
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItems
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetService
import ru.rt.video.app.networkdata.data.mediaview.TargetServices
import ru.rt.video.app.networkdata.data.mediaview.TargetTv
import ru.rt.video.app.networkdata.data.mediaview.TargetTvPlayer
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.ConnectionUtils
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.createHttpLoggingInterceptor
import ru.rt.video.app.utils.log.LogApiManager
import ru.rt.video.app.utils.network.IQaNetworkHelper
import ru.rt.video.app.utils.network.QaNetworkHelper

/**
 * Модуль для Api.
 *
 * Содержит конфигурацию Api.
 */
open class ApiModule {

    /**
     * JSON keys map to snake_case, so a property mediaBlockType is read from media_block_type.
     * Three RuntimeTypeAdapterFactory registrations choose the concrete class of MediaBlock,
     * MediaBlockBaseItem and Target from each object's "type" field. Every Date field goes through
     * DateDeserializer.
     */
    open fun createGson(): Gson {
        // Each factory is built for its own base class, so one label can mean different classes.
        // For example, "media_item" yields MediaBlockMediaItem where a MediaBlockBaseItem is
        // expected, and TargetMediaItem where a Target is expected.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(MediaBlock::class.java, "type")
                .registerSubtype(TabsMediaBlock::class.java, "tabs")
                .registerSubtype(ShelfMatrosovBlock::class.java, "simple_matrosov_block")
                .registerSubtype(ShelfMediaBlock::class.java)
            )
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(MediaBlockBaseItem::class.java, "type")
                .registerSubtype(MediaBlockMediaItem::class.java, "media_item")
                .registerSubtype(MediaBlockBannerItem::class.java, "banner")
                .registerSubtype(MediaBlockServiceItem::class.java, "service")
                .registerSubtype(MediaBlockChannelItem::class.java, "channel")
                .registerSubtype(MediaBlockEpgItem::class.java, "epg")
                .registerSubtype(MediaBlockDefaultItem::class.java)
            )
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(Target::class.java, "type")
                .registerSubtype(TargetMediaView::class.java, "media_view")
                .registerSubtype(TargetMediaItem::class.java, "media_item")
                .registerSubtype(TargetMediaItems::class.java, "media_items")
                .registerSubtype(TargetCollection::class.java, "collection")
                .registerSubtype(TargetService::class.java, "service")
                .registerSubtype(TargetServices::class.java, "services")
                .registerSubtype(TargetScreen::class.java, "screen")
                .registerSubtype(TargetTv::class.java, "tv")
                .registerSubtype(TargetTvPlayer::class.java, "tv_player")
                .registerSubtype(TargetChannelTheme::class.java, "channels")
                .registerSubtype(TargetExternal::class.java, "external")
                .registerSubtype(TargetDefault::class.java)
            )
            .create()
    }

    /**
     * Main API client. Application interceptors run on the request in the order they are added:
     * session id, country check, API URL, headers, host override, HTTP logging, then request
     * timeout. The response passes back through them in reverse order. The HTTP logging
     * interceptor therefore records the request after the host override has been applied.
     */
    open fun createOkHttpClient(
        apiLoggerInterceptor: LoggerInterceptor
      , sessionIdInterceptor: SessionIdInterceptor
      , countryNotSupportedInterceptor: CountryNotSupportedInterceptor
      , corePreferences: INetworkPrefs
      , apiUrlInterceptor: ApiUrlInterceptor
      , requestHeaderInterceptor: RequestHeaderInterceptor
      , configProvider: IConfigProvider
      , requestTimeoutInterceptor: RequestTimeoutInterceptor
    ): OkHttpClient {
        // Every call starts from a fresh OkHttpClient, so clients from separate calls don't share
        // a connection pool or dispatcher. The defaults are a 5 s connect timeout and a 15 s read
        // timeout.
        val okHttpClientBuilder = OkHttpClient().newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(sessionIdInterceptor)
            .addInterceptor(countryNotSupportedInterceptor)
            .addInterceptor(apiUrlInterceptor)
            .addInterceptor(requestHeaderInterceptor)
            .addInterceptor(HostOverrideInterceptor(corePreferences))
            // The logging level is left to its default value (mask 2)
            .addInterceptor(createHttpLoggingInterceptor(corePreferences.shouldLogHttpRequestBody(), configProvider = configProvider))
            .addInterceptor(requestTimeoutInterceptor)

        // The flags are read once, when the client is built. If the test-user preference changes
        // later, an already built client keeps or lacks the API logger as before.
        if (BuildConfig.DEBUG || corePreferences.isTestUser()) {
            okHttpClientBuilder.addInterceptor(apiLoggerInterceptor)
        }

        // A built OkHttpClient cannot change its interceptor list, so a different chain needs a
        // new call to this method.
        return okHttpClientBuilder.build()
    }

    /**
     * Lighter client without the session, country, URL or header interceptors, with HTTP logging
     * forced to Level.BODY. Logging runs before HostOverrideInterceptor here, so the logging
     * interceptor sees the request before any host override. This method is not open, so
     * subclasses cannot replace it.
     */
    fun createLoggingOkHttpClient(
        apiLoggerInterceptor: LoggerInterceptor
      , corePreferences: INetworkPrefs
      , configProvider: IConfigProvider
      , requestTimeoutInterceptor: RequestTimeoutInterceptor
    ): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient().newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(createHttpLoggingInterceptor(corePreferences.shouldLogHttpRequestBody(), HttpLoggingInterceptor.Level.BODY, configProvider))
            .addInterceptor(requestTimeoutInterceptor)
            .addInterceptor(HostOverrideInterceptor(corePreferences))

        // As in createOkHttpClient, the API logger is added only for debug builds or test users,
        // judged at build time.
        if (BuildConfig.DEBUG || corePreferences.isTestUser()) {
            okHttpClientBuilder.addInterceptor(apiLoggerInterceptor)
        }

        return okHttpClientBuilder.build()
    }

    /**
     * Client with only three interceptors: BODY-level logging, session id and host override. It
     * has no timeout, URL, header or API-logger interceptor, whatever the build type.
     */
    open fun createSessionOkHttpClient(
        corePreferences: INetworkPrefs
      , sessionIdInterceptor: SessionIdInterceptor
      , configProvider: IConfigProvider
    ): OkHttpClient {
        return OkHttpClient().newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(createHttpLoggingInterceptor(
                corePreferences.shouldLogHttpRequestBody(), HttpLoggingInterceptor.Level.BODY, configProvider
            ))
            .addInterceptor(sessionIdInterceptor)
            .addInterceptor(HostOverrideInterceptor(corePreferences))
            .build()
    }

    /**
     * Retrofit for IRemoteApi. Responses are parsed through ApiResponseConverterFactory wrapping
     * the shared Gson, and calls are adapted by apiCallAdapterFactory.
     */
    open fun createRetrofit(
        corePreferences: INetworkPrefs
      , gson: Gson
      , okHttpClient: OkHttpClient
      , apiCallAdapterFactory: ApiCallAdapterFactory
    ): Retrofit {
        // The base URL comes from IRemoteApi.buildApiUrl on a loopback address. Retrofit rejects a
        // base URL whose path does not end in "/", so build() fails if buildApiUrl returns one.
        return Retrofit.Builder()
            .baseUrl(IRemoteApi.buildApiUrl("http://127.0.0.1/"))
            .addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(apiCallAdapterFactory)
            .client(okHttpClient)
            .build()
    }

    /**
     * Retrofit for DiscoverServicesApi. It uses a plain Gson(), without the snake_case naming and
     * polymorphic adapters of createGson, and the stock RxJava2 adapter instead of
     * ApiCallAdapterFactory.
     */
    open fun createDiscoverServicesRetrofit(
        corePreferences: INetworkPrefs,
        resourceResolver: IResourceResolver,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // The server URL is resolved once, at build time, from preferences and resourceResolver. A
        // later change to the stored discovery URL does not reach this Retrofit.
        return Retrofit.Builder()
            .baseUrl(DiscoverServicesApi.resolveServerName(corePreferences.discoveryServerUrlOrEmpty(), resourceResolver))
            .addConverterFactory(ApiResponseConverterFactory(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Wraps IIpApi together with the memory policy helper in an interactor.
     */
    fun createIpApiInteractor(ipApi: IIpApi, memoryPolicyHelper: MemoryPolicyHelper): IpApiInteractor {
        return IpApiInteractor(ipApi, memoryPolicyHelper)
    }

    /**
     * Builds SystemInfoLoader from the remote API, connectivity, cache, memory policy and network
     * preferences supplied by the caller.
     */
    fun createSystemInfoLoader(
        api: IRemoteApi,
        connectivityManager: ConnectivityManager,
        cacheManager: CacheManager,
        memoryPolicyHelper: MemoryPolicyHelper,
        networkPrefs: INetworkPrefs
    ): SystemInfoLoader {
        return SystemInfoLoader(api, connectivityManager, cacheManager, memoryPolicyHelper, networkPrefs)
    }

    /**
     * Generates a DiscoverServicesApi proxy. Its base URL, converter and call adapter are whatever
     * the given Retrofit carries.
     */
    open fun createDiscoverServicesApi(
        retrofit: Retrofit
    ): DiscoverServicesApi {
        return retrofit.create(DiscoverServicesApi::class.java)
    }

    /**
     * Each call builds its own Retrofit with a loopback base URL. It uses the stock
     * GsonConverterFactory over the injected Gson, so the snake_case naming applies, and the
     * RxJava2 call adapter.
     */
    open fun createIpApi(gson: Gson, okHttpClient: OkHttpClient): IIpApi {
        return Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(IIpApi::class.java)
    }

    /**
     * The balancer is passed as dagger Lazy because the module's own wiring forms a cycle. This
     * factory feeds createRetrofit, the Retrofit feeds createRemoteApi, and IRemoteApi feeds
     * createApiBalancer. Lazy defers creating the balancer until get() is first called.
     */
    fun createApiCallAdapterFactory(
        context: Context,
        gson: Gson,
        apiBalancer: Lazy<IApiBalancer>
    ): ApiCallAdapterFactory {
        return ApiCallAdapterFactory(context, gson, apiBalancer)
    }

    /**
     * Configures ApiUrlInterceptor for UrlType.API; overriding this method changes the URL type
     * for the main client.
     */
    open fun createApiUrlInterceptor(corePreferences: INetworkPrefs): ApiUrlInterceptor {
        return ApiUrlInterceptor(corePreferences, ApiUrlInterceptor.UrlType.API)
    }

    /**
     * Builds the balancer from connectivity checks, preferences, the session interceptor,
     * discovery API and remote API.
     */
    fun createApiBalancer(
        connectionUtils: ConnectionUtils,
        corePreferences: INetworkPrefs,
        sessionIdInterceptor: SessionIdInterceptor,
        discoverServicesApi: DiscoverServicesApi,
        remoteApi: IRemoteApi
    ): IApiBalancer {
        return ApiBalancer(
            connectionUtils,
            corePreferences,
            sessionIdInterceptor,
            discoverServicesApi,
            remoteApi
        )
    }

    /**
     * SessionIdInterceptor receives Gson along with preferences and cache; it is shared by the
     * main client, the session client and the balancer.
     */
    fun createSessionIdInterceptor(
        preferences: INetworkPrefs,
        cacheManager: CacheManager,
        gson: Gson
    ): SessionIdInterceptor {
        return SessionIdInterceptor(preferences, cacheManager, gson)
    }

    /**
     * Returns an ApiLoggerInterceptor typed as LoggerInterceptor, which the client factories add
     * only for debug builds or test users.
     */
    open fun createLoggerInterceptor(
        preferences: INetworkPrefs,
        logApiManager: LogApiManager
    ): LoggerInterceptor {
        return ApiLoggerInterceptor(preferences, logApiManager)
    }

    /**
     * The log manager's size limit is taken from cacheLimitBytes once, at creation.
     */
    open fun createLogApiManager(memoryManager: MemoryManager): LogApiManager {
        return LogApiManager(memoryManager.cacheLimitBytes)
    }

    /**
     * Builds the QA network helper from preferences, resource resolver and cache manager.
     */
    fun createQaNetworkHelper(
        preferences: INetworkPrefs,
        resourceResolver: IResourceResolver,
        cacheManager: CacheManager
    ): IQaNetworkHelper {
        return QaNetworkHelper(preferences, resourceResolver, cacheManager)
    }

    /**
     * Generates the IRemoteApi proxy from the Retrofit passed in, normally the one from
     * createRetrofit.
     */
    open fun createRemoteApi(retrofit: Retrofit): IRemoteApi {
        return retrofit.create(IRemoteApi::class.java)
    }

    /**
     * Country check interceptor built from preferences, placed second in the main client chain.
     */
    fun createCountryNotSupportedInterceptor(preferences: INetworkPrefs): CountryNotSupportedInterceptor {
        return CountryNotSupportedInterceptor(preferences)
    }

    /**
     * Header interceptor built from preferences, placed fourth in the main client chain.
     */
    fun createRequestHeaderInterceptor(preferences: INetworkPrefs): RequestHeaderInterceptor {
        return RequestHeaderInterceptor(preferences)
    }

    /**
     * Timeout interceptor built from preferences, used by the main and logging clients but not by
     * the session client.
     */
    fun createRequestTimeoutInterceptor(corePreferences: INetworkPrefs): RequestTimeoutInterceptor {
        return RequestTimeoutInterceptor(corePreferences)
    }
}
