/*
 * Builds the payments interactor the way the payments module does, wiring a Retrofit payments API
 * and the remote bank API to one local server, so payment tests exercise real request and response
 * handling. Push messages the interactor reports are kept in notifications, and requests() drains
 * whatever the server recorded.
 */
package com.tordaria.zabava.ui.purchase

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Lazy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.RecordedRequest
import retrofit2.Retrofit
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.di.PaymentsApiModule
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.EventsBroadcastManager
import ru.rt.video.app.utils.IAppSignatureInspector

/**
 * The payments interactor as the payments module builds it, with the payments API and the bank's
 * host (through the host overrides setting) both on the kit's local server.
 */
class PaymentsTestKit(val kit: ModuleTestKit) {
    val schedulers = trampolineSchedulers
    private val gson = ApiModule().createGson()
    /**
     * Both APIs share this factory; the balancer is read from the kit lazily.
     */
    private val callAdapterFactory = ApiCallAdapterFactory(kit.context, gson, Lazy { kit.apiBalancer })
    private val module = PaymentsApiModule()
    /**
     * The notification manager below fills this with each push message the interactor reports, in
     * order.
     */
    val notifications = mutableListOf<PushMessage>()
    val interactor = PaymentsInteractor(
        kit.resourceResolver,
        module.providePaymentsApi(Retrofit.Builder().baseUrl(kit.server.url("/")).addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(callAdapterFactory).client(OkHttpClient()).build()),
        module.provideRemoteBankApi(OkHttpClient(), callAdapterFactory, object : INetworkPrefs by noOp() {
            override fun hostOverridesOrEmpty() = "securepayments.sberbank.ru=${kit.server.url("/")}"
        }),
        object : IResponseNotificationManager {
            override fun onResponseReceived(message: PushMessage) { notifications += message }
        },
        AppInfoHelper(object : IAppSignatureInspector { override fun isSignatureValid() = true }, true, false),
        EventsBroadcastManager(LocalBroadcastManager.getInstance(kit.context))
    )
    /**
     * Error text resolver for the presenters that payment tests build.
     */
    val errors = ErrorMessageResolver(kit.resourceResolver, kit.prefs)

    /** The requests the server got since the last call, in order. */
    fun requests(): List<RecordedRequest> = generateSequence { kit.server.takeRequest(0, TimeUnit.SECONDS) }.toList()
}
