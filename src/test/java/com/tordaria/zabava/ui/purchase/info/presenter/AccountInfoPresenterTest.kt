/*
 * Tests the account-info presenter against a real PaymentsInteractor whose Retrofit API points at
 * a local MockWebServer. Each test queues one canned HTTP response, builds a fresh presenter,
 * attaches a recording view and compares everything the view was told with an expected list. The
 * response must be queued before shown() runs, because attaching the view is what makes the
 * presenter request the account summary. Trampoline schedulers, together with the synchronous
 * RxJava2 call adapter, let the request and the view updates finish inside attachView.
 */
package com.tordaria.zabava.ui.purchase.info.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoPortion
import com.tordaria.zabava.ui.purchase.info.view.IAccountInfoView
import com.tordaria.zabava.utils.ResourceResolver
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.payment.api.di.PaymentsApiModule
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.EventsBroadcastManager

/**
 * Runs under a plain Application instead of the app's own one, so only the objects built here take
 * part.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountInfoPresenterTest {

    /**
     * Each test instance gets its own server; tearDown shuts it down after every test.
     */
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    private val schedulers = trampolineSchedulers
    private val resourceResolver = ResourceResolver(context)
    /**
     * Only the payments API is backed by the server; the interactor's other collaborators are
     * built inline with fixed arguments.
     */
    private val payments = PaymentsInteractor(
        resourceResolver,
        PaymentsApiModule().providePaymentsApi(Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create(ApiModule().createGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()),
        noOp(), noOp(), AppInfoHelper(noOp(), true, false), EventsBroadcastManager(LocalBroadcastManager.getInstance(context))
    )

    /** Records what the presenter shows on the account screen. */
    private class RecordingView : IAccountInfoView {
        // Keeps calls in order: the marker string "errorScreen" for errors, and the portion list
        // itself for account info, so an assertion can compare whole lists. Progress calls are not
        // recorded, so expected lists never include them.
        val calls = mutableListOf<Any>()
        override fun showErrorScreen() { calls += "errorScreen" }
        override fun showAccountInfo(accountInfo: List<AccountInfoPortion>) { calls.add(accountInfo) }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    /**
     * Each call builds a new presenter and view, so nothing carries over between assertions; the
     * returned list is complete once attachView returns.
     */
    private fun shown(): List<Any> {
        val view = RecordingView()
        AccountInfoPresenter(schedulers, payments, resourceResolver).attachView(view)
        return view.calls
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theAccountShowsItsBalanceInRublesItsNumberAndItsState() {
        // The balance comes in kopecks: 12345 / 100 is shown as "123.45 ₽". The body has no state
        // field, yet the expected third portion still reads as active.
        server.enqueue(MockResponse().setBody("""{"oss_account_number":"100200300","oss_balance":12345}"""))

        // The outer list holds the single showAccountInfo call; its portions come in the order
        // balance, account number, state.
        assertEquals(listOf(listOf(
            AccountInfoPortion("Баланс", "Баланс: 123.45 ₽"),
            AccountInfoPortion("Номер лицевого счёта", "100200300"),
            AccountInfoPortion("Состояние счёта", "Активна")
        )), shown())
        // takeRequest returns the first recorded request, which shows the summary was fetched from
        // this path.
        assertEquals("/user/account_summary", server.takeRequest().path)
    }

    @Test
    fun aFailedSummaryShowsTheErrorScreen() {
        // A server error must lead to the error screen alone, with no account info shown.
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals(listOf("errorScreen"), shown())
    }
}
