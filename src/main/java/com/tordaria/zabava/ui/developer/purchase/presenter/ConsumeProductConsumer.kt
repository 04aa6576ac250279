/*
 * Turns the result of a consumption request into a view update; the result's value is a product id
 * string, reported on success and named in the error otherwise.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result

/**
 * Обработчик потребления покупки.
 */
class ConsumeProductConsumer(private val presenter: TestBillingPresenter) : Consumer<Result<String>> {
    override fun accept(result: Result<String>) {
        val response = result.billingResponse
        val productId = result.value

        // Only the response code is checked here, so the id from result.value is passed through
        // unchanged in both branches.
        if (response == BillingResponse.OK) {
            presenter.viewState.onPurchaseConsumptionSuccessful(productId)
        } else {
            presenter.viewState.showError(
                    presenter.resourceResolver
                            .getFormattedString(
                                    R.string.problem_to_consume_product_with_id,
                                    productId
                            )
            )
        }
    }
}
