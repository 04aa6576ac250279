/*
 * Turns the result of a product purchase request into a view update, passing the whole purchase on
 * success and otherwise showing an error naming the product.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result

/**
 * Обработчик покупки покупки.
 */
class BuyProductConsumer(
        private val presenter: TestBillingPresenter,
        private val productId: String
) : Consumer<Result<BillingPurchase?>> {

    override fun accept(result: Result<BillingPurchase?>) {
        val response = result.billingResponse
        val purchase = result.value

        // An OK response with a null purchase still counts as failure, so the view is never handed
        // a null purchase.
        if (response == BillingResponse.OK && purchase != null) {
            presenter.viewState.onPurchaseSuccessful(purchase)
        } else {
            presenter.viewState.showError(
                    presenter.resourceResolver
                            .getFormattedString(
                                    R.string.problem_to_buy_product_with_id,
                                    productId
                            )
            )
        }
    }
}
