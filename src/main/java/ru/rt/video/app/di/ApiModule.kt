package ru.rt.video.app.di

import android.content.Context
import android.net.ConnectivityManager

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tordaria.zabava.tv.BuildConfig

import dagger.Lazy

import io.reactivex.internal.operators.single.SingleInternalHelper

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
import ru.rt.video.app.utils.log.LogApiManager
import ru.rt.video.app.utils.network.IQaNetworkHelper
import ru.rt.video.app.utils.network.QaNetworkHelper

/**
 * Модуль для Api.
 *
 * Содержит конфигурацию Api.
 */
open class ApiModule {

    internal open fun createGson(): Gson {
        // Three factories are keyed on the "type" field, for MediaBlock, MediaBlockBaseItem and
        // Target. Each chain ends with a class given no label: ShelfMediaBlock,
        // MediaBlockDefaultItem and TargetDefault.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(MediaBlock::class.java, "type")
                .a(TabsMediaBlock::class.java, "tabs")
                .a(ShelfMatrosovBlock::class.java, "simple_matrosov_block")
                .a(ShelfMediaBlock::class.java)
            )
            .a(Date::class.java, DateDeserializer())
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(MediaBlockBaseItem::class.java, "type")
                .a(MediaBlockMediaItem::class.java, "media_item")
                .a(MediaBlockBannerItem::class.java, "banner")
                .a(MediaBlockServiceItem::class.java, "service")
                .a(MediaBlockChannelItem::class.java, "channel")
                .a(MediaBlockEpgItem::class.java, "epg")
                .a(MediaBlockDefaultItem::class.java)
            )
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(Target::class.java, "type")
                .a(TargetMediaView::class.java, "media_view")
                .a(TargetMediaItem::class.java, "media_item")
                .a(TargetMediaItems::class.java, "media_items")
                .a(TargetCollection::class.java, "collection")
                .a(TargetService::class.java, "service")
                .a(TargetServices::class.java, "services")
                .a(TargetScreen::class.java, "screen")
                .a(TargetTv::class.java, "tv")
                .a(TargetTvPlayer::class.java, "tv_player")
                .a(TargetChannelTheme::class.java, "channels")
                .a(TargetExternal::class.java, "external")
                .a(TargetDefault::class.java)
            )
            .create()
    }

    /**
     * Main client carrying every interceptor, in the order added below. apiLoggerInterceptor goes
     * last, after requestTimeoutInterceptor, and only under the condition below.
     */
    internal open fun createOkHttpClient(
        apiLoggerInterceptor: LoggerInterceptor
      , sessionIdInterceptor: SessionIdInterceptor
      , countryNotSupportedInterceptor: CountryNotSupportedInterceptor
      , corePreferences: INetworkPrefs
      , apiUrlInterceptor: ApiUrlInterceptor
      , requestHeaderInterceptor: RequestHeaderInterceptor
      , configProvider: IConfigProvider
      , requestTimeoutInterceptor: RequestTimeoutInterceptor
    ): OkHttpClient {
        // All three client builders repeat the 5 and 15 second values; change them together to
        // keep the clients consistent.
        val okHttpClientBuilder = OkHttpClient().newBuilder()
            .a(5, TimeUnit.SECONDS)
            .b(15, TimeUnit.SECONDS)
            .a(sessionIdInterceptor)
            .a(countryNotSupportedInterceptor)
            .a(apiUrlInterceptor)
            .a(requestHeaderInterceptor)
            // The logging level is left to its default value (mask 2)
            .a(SingleInternalHelper.a(corePreferences.getHttpLogSettings(), null, configProvider, 2))
            .a(requestTimeoutInterceptor)

        // isTestUser lets release builds attach apiLoggerInterceptor for test accounts too.
        if (BuildConfig.DEBUG || corePreferences.isTestUser) {
            okHttpClientBuilder.a(apiLoggerInterceptor)
        }

        return okHttpClientBuilder.build()
    }

    /**
     * Not open, so subclasses cannot override it. It has no session, country, URL or header
     * interceptors, and it passes Level.BODY where createOkHttpClient passes null.
     */
    internal fun createLoggingOkHttpClient(
        apiLoggerInterceptor: LoggerInterceptor
      , corePreferences: INetworkPrefs
      , configProvider: IConfigProvider
      , requestTimeoutInterceptor: RequestTimeoutInterceptor
    ): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient().newBuilder()
            .a(5, TimeUnit.SECONDS)
            .b(15, TimeUnit.SECONDS)
            .a(SingleInternalHelper.a(corePreferences.getHttpLogSettings(), HttpLoggingInterceptor.Level.BODY, configProvider))
            .a(requestTimeoutInterceptor)

        if (BuildConfig.DEBUG || corePreferences.isTestUser) {
            okHttpClientBuilder.a(apiLoggerInterceptor)
        }

        return okHttpClientBuilder.build()
    }

    /**
     * Adds sessionIdInterceptor after the Level.BODY logging helper, and never adds
     * apiLoggerInterceptor.
     */
    internal open fun createSessionOkHttpClient(
        corePreferences: INetworkPrefs
      , sessionIdInterceptor: SessionIdInterceptor
      , configProvider: IConfigProvider
    ): OkHttpClient {
        return OkHttpClient().newBuilder()
            .a(5, TimeUnit.SECONDS)
            .b(15, TimeUnit.SECONDS)
            .a(SingleInternalHelper.a(
                corePreferences.getHttpLogSettings(), HttpLoggingInterceptor.Level.BODY, configProvider
            ))
            .a(sessionIdInterceptor)
            .build()
    }

    /**
     * Calls are adapted by apiCallAdapterFactory, which reaches the API balancer; see
     * createApiCallAdapterFactory for the dependency cycle.
     */
    internal open fun createRetrofit(
        corePreferences: INetworkPrefs
      , gson: Gson
      , okHttpClient: OkHttpClient
      , apiCallAdapterFactory: ApiCallAdapterFactory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(IRemoteApi.Companion.get("http://127.0.0.1/"))
            .addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(apiCallAdapterFactory)
            .client(okHttpClient)
            .build()
    }

    /**
     * Uses a fresh default Gson, so the snake_case naming and the type factories from createGson
     * do not apply to these responses.
     */
    internal open fun createDiscoverServicesRetrofit(
        corePreferences: INetworkPrefs,
        resourceResolver: IResourceResolver,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(DiscoverServicesApi.Companion.get(corePreferences.getDiscoverServicesUrl(), resourceResolver))
            .addConverterFactory(ApiResponseConverterFactory(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
            .client(okHttpClient)
            .build()
    }

    internal fun createIpApiInteractor(ipApi: IIpApi, memoryPolicyHelper: MemoryPolicyHelper): IpApiInteractor {
        return IpApiInteractor(ipApi, memoryPolicyHelper)
    }

    internal fun createSystemInfoLoader(
        api: IRemoteApi,
        connectivityManager: ConnectivityManager,
        cacheManager: CacheManager,
        memoryPolicyHelper: MemoryPolicyHelper,
        networkPrefs: INetworkPrefs
    ): SystemInfoLoader {
        return SystemInfoLoader(api, connectivityManager, cacheManager, memoryPolicyHelper, networkPrefs)
    }

    internal open fun createDiscoverServicesApi(
        retrofit: Retrofit
    ): DiscoverServicesApi {
        return retrofit.create(DiscoverServicesApi::class.java)
    }

    /**
     * Parses responses with GsonConverterFactory over the shared gson instead of
     * ApiResponseConverterFactory, and uses the plain RxJava2 adapter.
     */
    internal open fun createIpApi(gson: Gson, okHttpClient: OkHttpClient): IIpApi {
        return Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
            .client(okHttpClient)
            .build().create(IIpApi::class.java)
    }

    /**
     * Lazy breaks a cycle. ApiBalancer needs IRemoteApi, IRemoteApi comes from the Retrofit in
     * createRetrofit, and that Retrofit needs this factory. The balancer is only created on the
     * first Lazy.get().
     */
    internal fun createApiCallAdapterFactory(
        context: Context,
        gson: Gson,
        apiBalancer: Lazy<IApiBalancer>
    ): ApiCallAdapterFactory {
        return ApiCallAdapterFactory(context, gson, apiBalancer)
    }

    /**
     * UrlType.API is fixed here; overriding this open method is the way to choose another UrlType.
     */
    internal open fun createApiUrlInterceptor(corePreferences: INetworkPrefs): ApiUrlInterceptor {
        return ApiUrlInterceptor(corePreferences, ApiUrlInterceptor.UrlType.API)
    }

    /**
     * Needs both remoteApi and discoverServicesApi already built, so the call adapter factory must
     * keep reaching it through Lazy, not directly.
     */
    internal fun createApiBalancer(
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

    internal fun createSessionIdInterceptor(
        preferences: INetworkPrefs,
        cacheManager: CacheManager,
        gson: Gson
    ): SessionIdInterceptor {
        return SessionIdInterceptor(preferences, cacheManager, gson)
    }

    internal open fun createLoggerInterceptor(
        preferences: INetworkPrefs,
        logApiManager: LogApiManager
    ): LoggerInterceptor {
        return ApiLoggerInterceptor(preferences, logApiManager)
    }

    /**
     * The size limit is read from memoryManager.cacheLimitBytes once, when the manager is created.
     */
    internal open fun createLogApiManager(memoryManager: MemoryManager): LogApiManager {
        return LogApiManager(memoryManager.cacheLimitBytes)
    }

    internal fun createQaNetworkHelper(
        preferences: INetworkPrefs,
        resourceResolver: IResourceResolver,
        cacheManager: CacheManager
    ): IQaNetworkHelper {
        return QaNetworkHelper(preferences, resourceResolver, cacheManager)
    }

    internal open fun createRemoteApi(retrofit: Retrofit): IRemoteApi {
        return retrofit.create(IRemoteApi::class.java)
    }

    internal fun createCountryNotSupportedInterceptor(preferences: INetworkPrefs): CountryNotSupportedInterceptor {
        return CountryNotSupportedInterceptor(preferences)
    }

    internal fun createRequestHeaderInterceptor(preferences: INetworkPrefs): RequestHeaderInterceptor {
        return RequestHeaderInterceptor(preferences)
    }

    internal fun createRequestTimeoutInterceptor(corePreferences: INetworkPrefs): RequestTimeoutInterceptor {
        return RequestTimeoutInterceptor(corePreferences)
    }
}
