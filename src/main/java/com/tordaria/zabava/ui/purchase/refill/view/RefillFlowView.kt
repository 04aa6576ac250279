/*
 * Navigation steps of the refill flow: either open card selection with the bank-card response, the
 * refill data and a payment method that may be null, or open adding a new card first.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

interface RefillFlowView : MvpView {

    fun openChooseCardScreen(
            bankCardsResponse: GetBankCardsResponse,
            refillAccountData: RefillAccountData,
            paymentMethod: PaymentMethod?
    )

    fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData)
}
