/*
 * Drives a whole refill, from choosing how to pay to the bank's answer, through two presenters
 * that share one PaymentsTestKit interactor. RefillPresenter looks at the balance, the payment
 * methods and the linked cards and hands RefillAccountData to its view; the test passes that data,
 * with entered card details, to RefillAccountPresenter and starts the payment. The served bank
 * response declines, so the test checks the button states and the bank's message, that the refill
 * status subject never emits, the exact order of requests, and the amount sent.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import android.app.Application
import com.tordaria.zabava.ui.purchase.PaymentsTestKit
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountView
import com.tordaria.zabava.ui.purchase.refill.view.RefillView
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.utils.BindBankCardDispatcher

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefillAccountTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val pay = PaymentsTestKit(kit)

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * Only captures the data passed when the add-new-card screen would open; every other call is
     * ignored.
     */
    private class StartView : RefillView {
        var refill: RefillAccountData? = null
        override fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData) { refill = refillAccountData }
        override fun openChooseCardScreen(bankCardsResponse: GetBankCardsResponse, refillAccountData: RefillAccountData, paymentMethod: PaymentMethod?) {}
        override fun closeSelf() {}
        override fun showError(message: String) {}
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    /**
     * Records the button state, errors and success in order, so the expected list shows the whole
     * sequence around the payment.
     */
    private class PayView : RefillAccountView {
        val calls = mutableListOf<String>()
        override fun setRefillButtonEnableState(isEnabled: Boolean) { calls += "enabled:$isEnabled" }
        override fun showError(message: String) { calls += "error:$message" }
        override fun onRefillSuccess(pushMessage: PushMessage?) { calls += "success" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    @Test
    fun refillWithANewCardTheBankDeclinesShowsTheBanksAnswerAndRefillsNothing() {
        // Each key is a method and path with its canned body; the bank_cards list is empty and the
        // rtktv response carries the decline text that must reach the view.
        kit.serve(mapOf(
            "GET user/account_summary" to """{"oss_balance":20000}""",
            "GET user/payment_methods" to """{"current_payment_method_id":2,"is_account_refill_available":true,"is_card_link_available":true,
                "refill_amount_max":1500000,"refill_amount_min":10000,"items":[
                {"id":2,"name":"account_credit","description":"Лицевой счёт","payment_types":["one_time_payment"]},
                {"id":3,"name":"any_card","description":"Банковская карта","payment_types":["account_refill"]}]}""",
            "GET user/bank_cards" to """{"items":[],"total_items":0}""",
            "POST user/account_refill" to """{"order_id":"o7","status":"wait_payment","success":true,"ticket_id":"t7"}""",
            "POST rtktv/request" to """{"reqStatus":0,"payId":"p7","reqTime":"2020-01-01T10:00:00","payStatus":2,"reqUserMsg":"Банк отклонил платёж"}"""
        ))
        // Subscribed before anything starts, so any refill status emitted during the flow would be
        // counted.
        val refilled = pay.interactor.accountRefillStatusSubject.test()

        // The refill screen starts: with no linked card, the user enters a new one; 500 needed, 200 on the account.
        val start = RefillPresenter(pay.interactor, pay.schedulers, pay.errors)
        // Amounts are in kopecks: 50000 needed minus the 20000 balance gives the 30000 asserted
        // below.
        start.amount = 50000
        val startView = StartView()
        start.attachView(startView)
        // Set only if the presenter chose the add-new-card path, which follows from the empty card
        // list; the !! fails the test on any other path.
        val data = startView.refill!!
        // The expected method is the any_card one, the only method whose payment_types list
        // account_refill; the current method id 2 only lists one_time_payment.
        assertEquals(PaymentName.ANY_CARD, data.paymentMethod.name)
        assertEquals(30000, data.amount)

        val presenter = RefillAccountPresenter(pay.interactor, pay.schedulers, pay.errors, kit.resourceResolver, BindBankCardDispatcher(kit.context))
        // Data and card input are set before attachView, so the presenter already has them when
        // the view is attached.
        presenter.refillAccountData = data
        // Card details as a user would enter them on the new-card screen.
        presenter.inputCardData = InputCardData("4111111111111111", Date(), "123", true)
        val view = PayView()
        presenter.attachView(view)
        // The amount actually sent comes from refillAccountData: the request body is checked for
        // 30000.
        presenter.refillAccount(300)

        // The button is disabled for the payment, the bank's reqUserMsg is shown, and the button
        // is enabled again, with no success call.
        assertEquals(listOf("enabled:false", "error:Банк отклонил платёж", "enabled:true"), view.calls)
        // A declined payment must not emit a refill status.
        assertEquals(0, refilled.valueCount())
        // Requests in the order they reached the server.
        val requests = pay.requests()
        // The ticket is never confirmed: the refill ends unpaid.
        assertEquals(listOf("/user/account_summary", "/user/payment_methods", "/user/bank_cards", "/user/account_refill", "/rtktv/request"),
            requests.map { it.path })
        // The fourth request is the account_refill POST; its body must carry the shortfall, not
        // the full amount.
        assertTrue(requests[3].body.readUtf8().contains("\"amount\":30000"))
    }
}
