/*
 * Pays for a purchase option with a new card through PaymentsInteractor and expects the bank's
 * decline to surface as a PaymentException with the insufficient-money text. One MockWebServer
 * serves both the payments API and the bank. Its dispatcher answers the buy call with an order,
 * the bank's request call with a declined status, and every other path with 404. Interfaces the
 * interactor needs but this flow never calls are built by stub.
 */
package ru.rt.video.app.payment.api.interactors

import android.app.Application
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.tordaria.zabava.utils.ResourceResolver
import dagger.Lazy
import java.lang.reflect.Proxy
import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.payment.R
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.di.PaymentsApiModule
import ru.rt.video.app.payment.api.exception.PaymentException
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.EventsBroadcastManager
import ru.rt.video.app.utils.IAppSignatureInspector

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsInteractorTest {

    /**
     * Builds a JDK dynamic proxy of interface T that answers each call by method name and ignores
     * the arguments. Any name not listed throws UnsupportedOperationException, including Object
     * methods such as toString. A Unit answer serves void methods.
     */
    private inline fun <reified T> stub(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
        } as T

    @Test
    fun cardPaymentDeclinedByTheBankGivesThePaymentError() {
        val server = MockWebServer()
        // A dispatcher picks replies by path, so the order in which the interactor calls the two
        // endpoints does not matter.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/user/buy" -> MockResponse().setBody("""{"success":true,"ticketId":"t1","orderId":"o1"}""")
                // 101: not enough money on the card.
                "/rtktv/request" -> MockResponse().setBody("""{"reqStatus":101,"payId":"p1","reqTime":"2020-01-01T10:00:00","payStatus":0}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val gson = Gson()
        // Only the two balancer methods named here are answered, and getDiscovered reports false.
        val callAdapterFactory = ApiCallAdapterFactory(context, gson, Lazy { stub<IApiBalancer>("setDiscovered" to Unit, "getDiscovered" to false) })
        val paymentsApi = PaymentsApiModule().providePaymentsApi(
            Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(ApiResponseConverterFactory(gson))
                .addCallAdapterFactory(callAdapterFactory).client(OkHttpClient()).build()
        )
        // The bank's host is pointed at the local server through the host overrides setting.
        val networkPrefs = stub<INetworkPrefs>("hostOverridesOrEmpty" to "securepayments.sberbank.ru=${server.url("/")}")
        // The bank API shares callAdapterFactory with the payments API, so replies from both pass
        // through the same adapter.
        val bankApi = PaymentsApiModule().provideRemoteBankApi(OkHttpClient(), callAdapterFactory, networkPrefs)
        val resourceResolver = ResourceResolver(context)
        val interactor = PaymentsInteractor(
            resourceResolver, paymentsApi, bankApi, stub<IResponseNotificationManager>(),
            AppInfoHelper(stub<IAppSignatureInspector>("isSignatureValid" to true), true, false),
            EventsBroadcastManager(LocalBroadcastManager.getInstance(context))
        )

        // The card data is only carried through, since the dispatcher chooses replies by path
        // alone. The decline therefore comes from the served status, not from the card number or
        // date.
        val error = interactor.buyWithCard(
            PurchaseOption.generateFakePurchaseOption(1, ContentType.MEDIA_ITEM),
            BuyWithNewCardParams(InputCardData("4111111111111111", Date(), "123", false), false)
        ).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().single()

        assertTrue(error is PaymentException)
        // The expected text is resolved from the same resources, so the check does not depend on
        // which locale is loaded.
        assertEquals(resourceResolver.getString(R.string.insufficient_money), error.message)
        server.shutdown()
    }
}
