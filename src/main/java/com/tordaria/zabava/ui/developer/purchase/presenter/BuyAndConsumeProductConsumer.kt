/*
 * Turns the result of a combined buy-and-consume request into a view update: success reports the
 * purchase token, and anything else shows an error naming the requested product.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result

/**
 * Обработчик покупки покупки с произведением.
 */
class BuyAndConsumeProductConsumer(
        private val presenter: TestBillingPresenter,
        private val productId: String
) : Consumer<Result<BillingPurchase?>> {
    override fun accept(result: Result<BillingPurchase?>) {
        val response = result.billingResponse
        val purchase = result.value

        // Success needs an OK response and a purchase with a token. The error message uses the
        // constructor's productId because the purchase may be null.
        if (response == BillingResponse.OK && purchase?.purchaseToken != null) {
            presenter.viewState.onPurchaseConsumptionSuccessful(purchase.purchaseToken!!)
        } else {
            presenter.viewState.showError(
                    presenter.resourceResolver
                            .getFormattedString(R.string.problem_to_buy_and_consume_product_with_id,
                                    productId
                            )
            )
        }
    }
}
