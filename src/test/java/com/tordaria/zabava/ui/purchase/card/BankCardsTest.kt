/*
 * Walks bank cards through the real payments interactor on a local server: a bind the bank
 * refuses, the card list as the choose presenter offers it, and a delete the server declines. The
 * interactor's subjects are observed from the start so their events can be counted. The test ends
 * by checking the full request sequence.
 */
package com.tordaria.zabava.ui.purchase.card

import android.app.Application
import com.tordaria.zabava.ui.purchase.PaymentsTestKit
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter
import com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter
import com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardView
import com.tordaria.zabava.ui.purchase.card.view.deletecard.IDeleteBankCardView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.utils.Router
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.BindBankCardState
import ru.rt.video.app.payment.api.data.InputCardData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankCardsTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val pay = PaymentsTestKit(kit)

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * Keeps the last list of actions the presenter showed.
     */
    private class ChooseView : ChooseCardView {
        var shown: List<BankCardAction>? = null
        override fun showBankCards(actions: List<BankCardAction>) { shown = actions }
        override fun onBankCardSelected(bankCard: BankCard) {}
        override fun openRefillAccountWithBankCard(bankCard: BankCard, refillAccountData: RefillAccountData) {}
        override fun openRefillAccountWithNewCard(refillAccountData: RefillAccountData) {}
        override fun navigate(lambda: Router.() -> Unit) {}
    }

    /**
     * Records errors, delete-button state and close in call order; progress calls are ignored.
     */
    private class DeleteView : IDeleteBankCardView {
        val calls = mutableListOf<String>()
        override fun showError(errorMessage: String) { calls += "error:$errorMessage" }
        override fun setDeleteButtonEnableState(isEnabled: Boolean) { calls += "enabled:$isEnabled" }
        override fun close() { calls += "close" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    /**
     * Card JSON with the given id, masked number and default flag; every other field is fixed.
     */
    private fun card(id: Int, number: String, isDefault: Boolean) = """{"bank_name":"Банк","card_number":"$number","id":$id,
        "is_active":true,"is_auth":true,"is_default":$isDefault,"phone_number":"","register_time":0,"system_reg":"","type":"visa"}"""

    @Test
    fun theBankRefusesToBindACardAndTheServerKeepsTheCardsOnOffer() {
        kit.serve(mapOf(
            "POST user/bank_cards" to """{"order_id":"o1","pay_amount":100,"req_id":"r1","ticket_id":"t1"}""",
            "POST rtk_binding/request" to """{"reqStatus":0,"reqId":"r1","registerStatus":2,"reqUserMsg":"Банк отклонил привязку карты"}""",
            "GET user/bank_cards" to """{"items":[${card(1, "4111 **** 1111", true)},${card(2, "5555 **** 4444", false)}],"total_items":2}""",
            "DELETE user/bank_cards/2" to """{"notification":null,"success":false}"""
        ))
        // Subscribed before any call, so every bind status and deletion event is seen.
        val statuses = pay.interactor.bindCardStatusSubject.test()
        val deleted = pay.interactor.deletedCardSubject.test()

        // Binding: the bank refuses the card, so its ticket is never confirmed.
        val bound = pay.interactor.bindBankCard(InputCardData("4111111111111111", Date(), "123", true)).test()
        assertEquals("Банк отклонил привязку карты", bound.errors().single().message)
        // Three status changes end in FAILED, with no state after it.
        assertEquals(listOf(BindBankCardState.INITIALIZED, BindBankCardState.STARTED, BindBankCardState.FAILED),
            statuses.values().map { it.state })

        // Choosing: the server's cards are offered, then the entry that adds a new card.
        val choose = ChooseCardPresenter(kit.resourceResolver)
        // The response and payment method are set before attach, because attaching is what shows
        // the cards.
        choose.bankCardsResponse = pay.interactor.getBankCards().blockingGet()
        choose.paymentMethod = PaymentMethod(null, "Банковская карта", 3, PaymentName.ANY_CARD, arrayListOf())
        val chooseView = ChooseView()
        choose.attachView(chooseView)
        val offered = chooseView.shown!!
        // All actions but the last carry cards 1 and 2, compared as a set so their order does not
        // matter; the last action has no card.
        assertEquals(setOf(1, 2), offered.dropLast(1).map { it.bankCard!!.id }.toSet())
        assertNull(offered.last().bankCard)

        // Deleting: the server keeps the card, so the screen stays open with its button back on.
        val delete = DeleteBankCardPresenter(pay.interactor, pay.schedulers, pay.errors)
        // safeItems[1] is the second card in the response, id 2, which matches the DELETE path
        // below.
        delete.bankCard = choose.bankCardsResponse.safeItems[1]
        val deleteView = DeleteView()
        delete.attachView(deleteView)
        delete.onBankCardDeleteActionClicked()
        // The button goes off while the request runs and back on after the refusal; no close and
        // no error are recorded.
        assertEquals(listOf("enabled:false", "enabled:true"), deleteView.calls)
        // No deleted-card event is sent, since the server did not confirm the deletion.
        assertEquals(0, deleted.valueCount())

        // pay.requests() drains every request the server got, in order, so no extra call goes
        // unnoticed.
        assertEquals(listOf("POST /user/bank_cards", "POST /rtk_binding/request", "GET /user/bank_cards",
            "DELETE /user/bank_cards/2"), pay.requests().map { it.method + " " + it.path })
    }
}
