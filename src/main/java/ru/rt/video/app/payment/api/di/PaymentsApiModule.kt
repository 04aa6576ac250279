/*
 * Dagger module that builds the payments network stack and the interactor on top of it. The
 * payments API comes from the Retrofit instance that the graph already supplies. The remote bank
 * API gets its own Retrofit with a fixed bank host, Gson reading dates through
 * DateTimeDeserializer, and the app's shared call adapter and OkHttpClient.
 * providePaymentsInteractor then combines both APIs with the app helpers into a
 * PaymentsInteractor. None of the methods carries a scope annotation, so Dagger runs them again
 * for each injection unless a scope is set elsewhere.
 */
package ru.rt.video.app.payment.api.di

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import java.util.Date

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.interceptor.HostOverrideInterceptor
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.payment.api.api.IPaymentsApi
import ru.rt.video.app.payment.api.api.IRemoteBankApi
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.payment.api.utils.DateTimeDeserializer
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.IResourceResolver

@Module
public class PaymentsApiModule {
    /**
     * Uses the graph's Retrofit as it is, so this API shares that instance's base URL and
     * converters, unlike the bank API below.
     */
    @Provides
    public fun providePaymentsApi(retrofit: Retrofit): IPaymentsApi = retrofit.create(IPaymentsApi::class.java)

    /**
     * The host overrides are read once, when this method runs, so a later change to them does not
     * affect an IRemoteBankApi that is already built.
     */
    @Provides
    fun provideRemoteBankApi(okHttpClient: OkHttpClient, apiCallAdapterFactory: ApiCallAdapterFactory, networkPrefs: INetworkPrefs): IRemoteBankApi = Retrofit.Builder()
        // The host overrides setting may point the bank's host at another server.
        .baseUrl(HostOverrideInterceptor.overrideHost("https://securepayments.sberbank.ru:9001/".toHttpUrl(), networkPrefs.hostOverridesOrEmpty()))
        .addConverterFactory(
            ApiResponseConverterFactory(
                GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateTimeDeserializer())
                    .create()
            )
        )
        .addCallAdapterFactory(apiCallAdapterFactory)
        .client(okHttpClient)
        .build()
        .create(IRemoteBankApi::class.java)

    /**
     * Passes each dependency by name into PaymentsInteractor. Because the method is unscoped,
     * every injection point gets a new interactor.
     */
    @Provides
    public fun providePaymentsInteractor(
        resourceResolver: IResourceResolver,
        paymentsApi: IPaymentsApi,
        bankApi: IRemoteBankApi,
        responseNotificationManager: IResponseNotificationManager,
        eventsBroadcastManager: IEventsBroadcastManager,
        appInfoHelper: AppInfoHelper

    ): IPaymentsInteractor =
        PaymentsInteractor(
            resourceResolver = resourceResolver,
            paymentsApi = paymentsApi,
            bankApi = bankApi,
            responseNotificationManager = responseNotificationManager,
            appInfoHelper = appInfoHelper,
            eventsBroadcastManager = eventsBroadcastManager
        )
}
