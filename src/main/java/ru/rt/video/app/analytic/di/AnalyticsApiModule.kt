/*
 * Builds the HTTP side of spy analytics: an OkHttp client with fixed timeouts and a chain of
 * interceptors, and a Retrofit ISpyApi that sends its calls through that client. The interceptor
 * factories at the bottom produce the interceptors that createHttpClient takes, so they must be
 * called before it, and createSpyApi needs the finished client. The analytic prefs passed to
 * createHttpClient are cast to MainPreferences, so any other IAnalyticPrefs implementation makes
 * the cast throw ClassCastException.
 */
package ru.rt.video.app.analytic.di

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.rt.video.app.analytic.api.ISpyApi
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.analytic.log.SpyLoggerInterceptor
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.HostOverrideInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.createHttpLoggingInterceptor

class AnalyticsApiModule {

    fun createHttpClient(
        corePreferences: IAnalyticPrefs,
        spyLoggerInterceptor: LoggerInterceptor,
        configProvider: IConfigProvider,
        apiUrlInterceptor: ApiUrlInterceptor,
        requestTimeoutInterceptor: RequestTimeoutInterceptor
    ): OkHttpClient {
        // Starting from a fresh client's builder gives OkHttp's defaults, and the lines below
        // override only the connect and read timeouts.
        val builder = OkHttpClient().newBuilder()
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(15L, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added, so each request reaches this
        // URL interceptor before the logging, timeout and spy logger interceptors.
        builder.addInterceptor(apiUrlInterceptor)
        // The first argument is the logging-enabled flag from the preferences.
        builder.addInterceptor(
            createHttpLoggingInterceptor(
                (corePreferences as MainPreferences).logHttpRequestBody.read(),
                configProvider = configProvider
            )
        )
        builder.addInterceptor(requestTimeoutInterceptor)
        // The spy logger is added last, and only in debug builds or for test users; release
        // traffic from other users skips it.
        if (configProvider.isDebug() || (corePreferences as MainPreferences).isTestUser()) {
            builder.addInterceptor(spyLoggerInterceptor)
        }
        return builder.build()
    }

    /**
     * Every ISpyApi call goes through the client built in createHttpClient, and the RxJava 2
     * adapter lets the interface's methods return Rx types.
     */
    fun createSpyApi(gson: Gson, okHttpClient: OkHttpClient, networkPrefs: INetworkPrefs): ISpyApi =
        Retrofit.Builder()
            // The host overrides setting may point this host at another server.
            .baseUrl(HostOverrideInterceptor.overrideHost("http://127.0.0.1/".toHttpUrl(), networkPrefs.hostOverridesOrEmpty()))
            .addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ISpyApi::class.java)

    /**
     * The SPY URL type selects which of the network prefs' URLs this interceptor uses for
     * analytics requests.
     */
    fun createApiUrlInterceptor(
        corePreferences: INetworkPrefs
    ): ApiUrlInterceptor = ApiUrlInterceptor(corePreferences, ApiUrlInterceptor.UrlType.SPY)

    /**
     * Returned as the general LoggerInterceptor type, which createHttpClient takes as its
     * spyLoggerInterceptor argument.
     */
    fun createLoggerInterceptor(
        preferences: IAnalyticPrefs,
        logSpyManager: LogSpyManager
    ): LoggerInterceptor = SpyLoggerInterceptor(preferences, logSpyManager)

    fun createRequestTimeoutInterceptor(
        corePreferences: INetworkPrefs
    ): RequestTimeoutInterceptor = RequestTimeoutInterceptor(corePreferences)
}
