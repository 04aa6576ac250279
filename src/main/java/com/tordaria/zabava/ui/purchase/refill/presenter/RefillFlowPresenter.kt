/*
 * Picks which refill screen to open from the loaded payment methods and bank cards. The
 * choose-card screen opens when a linked-card method exists and at least one card is on file;
 * otherwise the add-new-card screen opens when an any-card method exists. Each screen gets a
 * RefillAccountData built from the chosen method plus the response's limits and refillLimit. view
 * must be attached before showRefillScreen is called, or the call only logs.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.view.RefillFlowView
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import timber.log.Timber

class RefillFlowPresenter(
        private val paymentMethodsResponse: PaymentMethodsResponse,
        private val bankCardsResponse: GetBankCardsResponse,
        private val refillLimit: Int
) {

    var view: RefillFlowView? = null

    fun showRefillScreen() {
        val anyCardPaymentMethod = paymentMethodsResponse.items
                .firstOrNull { it.name == PaymentName.ANY_CARD }
        val linkedCardPaymentMethod = paymentMethodsResponse.items
                .firstOrNull { it.name == PaymentName.LINKED_CARD }
        // Example: a linked-card method with an empty card list falls through to the any-card
        // branch; with neither method present, nothing is opened or logged.
        if (linkedCardPaymentMethod != null && !bankCardsResponse.safeItems.isEmpty()) {
            if (view != null) {
                view?.openChooseCardScreen(
                        bankCardsResponse = bankCardsResponse,
                        refillAccountData = createRefillAccountData(linkedCardPaymentMethod),
                        paymentMethod = anyCardPaymentMethod)
            } else {
                Timber.d("View is not attached!")
            }
        } else if (anyCardPaymentMethod != null) {
            if (view != null) {
                view?.openAddNewCardScreenBeforeRefill(createRefillAccountData(anyCardPaymentMethod))
            } else {
                Timber.d("View is not attached!")
            }
        }
    }

    fun createRefillAccountData(paymentMethod: PaymentMethod): RefillAccountData {
        return RefillAccountData(
                paymentMethod = paymentMethod,
                isCardLinkAvailable = paymentMethodsResponse.isCardLinkAvailable,
                refillAmountMax = paymentMethodsResponse.refillAmountMax,
                refillAmountMin = paymentMethodsResponse.refillAmountMin,
                amount = refillLimit
        )
    }
}
