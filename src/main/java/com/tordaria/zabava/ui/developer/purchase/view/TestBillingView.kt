/*
 * Declares the screen callbacks for billing tests: purchase and consumption success, error
 * messages, and lists of purchases or SKU details, all implemented by TestBillingFragment.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import com.arellomobile.mvp.MvpView
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails

interface TestBillingView : MvpView {
    fun onPurchaseSuccessful(purchase: BillingPurchase)
    fun onPurchaseConsumptionSuccessful(purchaseToken: String)
    fun showError(errorMessage: String)
    fun showPurchasesList(purchases: List<BillingPurchase>)
    fun showExternalPurchasesList(purchases: List<BillingPurchase>)
    fun showPurchaseDetails(purchasesDetails: List<BillingSkuDetails>)
}
