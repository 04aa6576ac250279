/*
 * Feeds the purchase history presenter a history with one rejected service purchase, two payment
 * methods and one linked card, then opens that purchase's info. The history presenter is destroyed
 * before the info presenter works on the purchase it produced. The last check lists every request
 * in arrival order, showing what each presenter fetched.
 */
package com.tordaria.zabava.ui.purchase.history.presenter

import android.app.Application
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor
import com.tordaria.zabava.ui.purchase.PaymentsTestKit
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryView
import com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoView
import com.tordaria.zabava.utils.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.profile.interactors.ServiceInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseHistoryTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val pay = PaymentsTestKit(kit)

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * Delegates every view method to noOp except the two it records.
     */
    private class HistoryView : PurchaseHistoryView by noOp<PurchaseHistoryView>() {
        var actions: List<Long>? = null
        var purchases: List<Purchase>? = null
        // Only the action ids are kept, which is all the order check needs.
        override fun updateActions(actions: List<PurchaseHistoryPresenter.Action>) { this.actions = actions.map { it.id } }
        override fun showPurchaseHistory(purchases: List<Purchase>) { this.purchases = purchases }
    }

    private class InfoView : PurchaseInfoView {
        val calls = mutableListOf<String>()
        override fun showError(message: String) { calls += "error:$message" }
        override fun showAccountIcon() { calls += "accountIcon" }
        override fun updateIcon(iconUrl: String) { calls += "icon:$iconUrl" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
    }

    @Test
    fun historyListsTheAccountItsCardsAndAnUnpaidPurchaseWhoseInfoShowsItsService() {
        kit.serve(mapOf(
            "GET user/purchases_history" to """{"total_items":1,"items":[{"amount":19900,"content_id":7,"content_type":"service",
                "description":"Кино+","status":"rejected","status_text":"Не оплачено","text_amount":"199 ₽","ticked_id":"t1"}]}""",
            "GET user/payment_methods" to """{"current_payment_method_id":2,"is_account_refill_available":true,"is_card_link_available":true,
                "items":[{"id":2,"name":"account_credit","description":"Лицевой счёт","payment_types":["one_time_payment"]},
                {"id":3,"name":"linked_card","description":"Привязанная карта","payment_types":["one_time_payment"]}]}""",
            "GET user/bank_cards" to """{"items":[{"bank_name":"Банк","card_number":"4111 **** 1111","id":1,"is_default":false,"type":"visa"}],"total_items":1}""",
            "GET user/services/7" to """{"id":7,"name":"Кино+","image":"http://img/service7.png","icon":"","description":"","motto":""}"""
        ))
        // History comes through its own interactor on kit.api; payment methods and cards come
        // through the payments interactor.
        val history = PurchaseHistoryPresenter(PurchaseHistoryInteractor(kit.api), BillingEventsManager(), pay.interactor,
            pay.schedulers, kit.resourceResolver, kit.prefs)
        val view = HistoryView()
        history.attachView(view)

        // The account goes first with its refill item, then the linked card, then "add a card".
        assertEquals(listOf(11L, 14L, 12L, 13L), view.actions)
        val purchase = view.purchases!!.single()
        // The status text is passed through as the server sent it.
        assertEquals("Не оплачено", purchase.statusText)
        history.onDestroy()

        // A ServiceInteractor on the kit's API, memory policy and cache serves the service
        // details.
        val info = PurchaseInfoPresenter(pay.schedulers, noOp(), ServiceInteractor(kit.api, kit.memoryPolicyHelper, noOp(), kit.cacheManager), pay.errors)
        info.purchase = purchase
        val infoView = InfoView()
        info.attachView(infoView)
        // Opens service 7, the purchase's content id.
        info.openService(purchase.contentId)

        // The service image becomes the icon after attach, then openService navigates.
        assertEquals(listOf("icon:http://img/service7.png", "navigate"), infoView.calls)
        // Service 7 is requested twice, once for the icon and once by openService; the history is
        // asked for offset 0 and limit 30.
        assertEquals(listOf("/user/payment_methods", "/user/bank_cards", "/user/purchases_history?offset=0&limit=30",
            "/user/services/7", "/user/services/7"), pay.requests().map { it.path })
    }
}
