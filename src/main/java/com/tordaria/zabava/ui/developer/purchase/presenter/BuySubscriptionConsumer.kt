/*
 * Turns the result of a subscription purchase into a view update, handing the purchase to the same
 * onPurchaseSuccessful call that product purchases use.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result

/**
 * Обработчик покупки подписки.
 */
class BuySubscriptionConsumer(
        private val presenter: TestBillingPresenter,
        private val productId: String
) : Consumer<Result<BillingPurchase?>> {

    override fun accept(result: Result<BillingPurchase?>) {
        val response = result.billingResponse
        val purchase = result.value

        // Only an OK response carrying a purchase succeeds. Otherwise the error names the
        // productId given at construction, since the purchase may be absent.
        if (response == BillingResponse.OK && purchase != null) {
            presenter.viewState.onPurchaseSuccessful(purchase)
        } else {
            presenter.viewState.showError(
                    presenter.resourceResolver
                            .getFormattedString(R.string.problem_to_buy_subscription_with_id,
                                    productId
                            )
            )
        }
    }
}
