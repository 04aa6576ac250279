/*
 * Declares the calls the purchase-history presenter makes on its screen: progress, error and empty
 * states, the purchase list and its actions, and navigation to account and bank-card screens, with
 * refill-flow calls inherited from RefillFlowView.
 */
package com.tordaria.zabava.ui.purchase.history.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.refill.view.RefillFlowView
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.payment.api.data.BankCard

interface PurchaseHistoryView : MvpProgressView, RefillFlowView {
    fun showError(code: Int)

    fun showNoData()

    fun retryConnectionClicked()

    fun updateActions(actions: List<PurchaseHistoryPresenter.Action>)

    fun showPurchaseHistory(purchases: List<Purchase>)

    fun clearPurchaseHistory()

    fun openAccountInfoScreen()

    fun openAddNewCardScreen()

    fun openBankCardDeleteScreen(card: BankCard)
}
