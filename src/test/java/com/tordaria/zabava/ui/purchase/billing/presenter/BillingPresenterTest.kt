/*
 * Runs one purchase through the billing presenter with a real payments interactor on a local
 * server: the user pays from the account and the server refuses for lack of money. The purchase
 * starts when the view attaches. The test then swaps the dispatcher so every later request gets
 * the refusal, and signals the confirmation through verificationStatusSubject. The checks cover
 * the view's navigations, the billing events and the exact requests sent.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.ui.purchase.billing.view.BillingView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvPreferences
import dagger.Lazy
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.payment.api.di.PaymentsApiModule
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.EventsBroadcastManager
import ru.rt.video.app.utils.IAppSignatureInspector

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Records navigations, errors and Google-account prompts as strings in call order.
     */
    private class RecordingView : BillingView {
        val calls = mutableListOf<String>()
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
        override fun showError(message: String, isNeedToCloseFragment: Boolean) { calls += "error:$message" }
        override fun showAddGoogleAccount() { calls += "addGoogleAccount" }
    }

    @Test
    fun purchaseFromTheAccountRefusedForLackOfMoneyLeadsToTheRefillScreenAndBuysNothing() {
        val context = RuntimeEnvironment.getApplication()
        val kit = ModuleTestKit(context)
        // The only payment method is the account, id 2, and it is also the current one.
        kit.serve(mapOf("GET user/payment_methods" to """{"current_payment_method_id":2,"is_card_link_available":false,
            "items":[{"id":2,"name":"account_credit","description":"Лицевой счёт","payment_types":["one_time_payment"]}]}"""))
        val gson = ApiModule().createGson()
        val balancer = kit.apiBalancer
        val paymentsApi = PaymentsApiModule().providePaymentsApi(
            Retrofit.Builder().baseUrl(kit.server.url("/")).addConverterFactory(ApiResponseConverterFactory(gson))
                .addCallAdapterFactory(ApiCallAdapterFactory(context, gson, Lazy { balancer })).client(OkHttpClient()).build()
        )
        // No remote bank API or notification manager is given; noOp() fills those parameters.
        val payments = PaymentsInteractor(kit.resourceResolver, paymentsApi, noOp(), noOp(),
            AppInfoHelper(object : IAppSignatureInspector { override fun isSignatureValid() = true }, true, false),
            EventsBroadcastManager(LocalBroadcastManager.getInstance(context)))
        val errors = ErrorMessageResolver(kit.resourceResolver, kit.prefs)
        val sessionIdInterceptor = SessionIdInterceptor(kit.prefs, kit.cacheManager, gson)
        val router = Router(context, ActivityHolder(FragmentActivity()),
            AuthorizationManager(noOp(), noOp(), schedulers, kit.resourceResolver, noOp(), errors), noOp(),
            kit.profileDependencies().getAnalyticManager(), noOp(), TvPreferences(context, context.getSharedPreferences("tv", 0)),
            sessionIdInterceptor, CountryNotSupportedInterceptor(kit.prefs))
        // Every PIN check passes at once with an empty PIN, so PIN entry never holds up the
        // purchase.
        val pinCodeHelper = object : IPinCodeHelper by noOp() {
            override fun askPinCodeBeforeBuyIfNeed(doAfterBuy: () -> Unit) = Observable.just(PinValidationResult(true, ""))
        }
        val events = BillingEventsManager()
        // These test observers subscribe before the purchase starts, so every billing state and
        // purchase event is captured.
        val states = events.billingState.test()
        val purchased = events.contentWasPurchased.test()
        // A generated purchase option for media item 10.
        val option = PurchaseOption.generateFakePurchaseOption(10, ContentType.MEDIA_ITEM)
        val presenter = BillingPresenter(noOp(), noOp(), payments, schedulers, errors, kit.resourceResolver,
            kit.profileDependencies().getAnalyticManager(), kit.profileDependencies().getAppsFlyerAnalyticManager(),
            option, null, pinCodeHelper, events, kit.cacheManager, noOp(), router)
        val view = RecordingView()
        // Attaching the view starts the purchase.
        presenter.attachView(view)

        // The confirm dialog is open; the user agrees and the server refuses for lack of money.
        kit.server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            // The body carries the server's error code and its description for the refusal.
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setResponseCode(400)
                .setBody("""{"error_code":2000035,"description":"Недостаточно средств на лицевом счёте"}""")
        }
        payments.verificationStatusSubject.onNext(true)

        // Two navigations reach the view, and no error or account prompt.
        assertEquals(listOf("navigate", "navigate"), view.calls)
        // Exactly one billing state was emitted, and it is a failure; no purchase event was sent.
        assertTrue(states.values().single() is BillingState.Fail)
        assertEquals(0, purchased.valueCount())
        // Payment methods are fetched filtered to one_time_payment, then one buy request is made;
        // takeRequest reads them in arrival order.
        assertEquals(listOf("/user/payment_methods?payment_type=one_time_payment", "/user/buy"), List(2) { kit.server.takeRequest().path })
    }
}
