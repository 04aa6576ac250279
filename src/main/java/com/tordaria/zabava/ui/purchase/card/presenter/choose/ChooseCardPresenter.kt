/*
 * Shows the bank card choices when the view first attaches. Saved cards from bankCardsResponse are
 * sorted by isDefault ascending, so a default card comes after the others. Each card becomes a row
 * titled with its number and subtitled with its bank name. An add-card row with no card is
 * appended only when paymentMethod is set.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.choose

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.utils.IResourceResolver

@InjectViewState
class ChooseCardPresenter(
        private val resourceResolver: IResourceResolver,
) : BaseMvpPresenter<ChooseCardView>() {

    var selectedCard: BankCard? = null
    lateinit var refillAccountData: RefillAccountData
    var paymentMethod: PaymentMethod? = null
    lateinit var bankCardsResponse: GetBankCardsResponse

    override fun onFirstViewAttach() {
        val cards = bankCardsResponse.safeItems.sortedWith(Comparator { card1, card2 ->
            compareValues(card1.isDefault, card2.isDefault)
        })
                .map { BankCardAction(it.cardNumber, it.bankName, it) }
        var actions: List<BankCardAction> = cards
        if (paymentMethod != null) {
            // The add-card row goes last, with an empty subtitle and a null card so the view can
            // tell it apart.
            actions = cards + BankCardAction(resourceResolver.getString(R.string.purchases_choose_card_add_title), "", null)
        }
        viewState.showBankCards(actions)
    }
}
