/*
 * Passes loaded SKU details to the view when the billing response is OK, and otherwise shows a
 * fixed error that names no product.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result

/**
 * Обработчик запроса на подгрузку деталей покупок.
 */
class LoadPurchaseDetailsConsumer(
        private val presenter: TestBillingPresenter
) : Consumer<Result<List<BillingSkuDetails>>> {
    override fun accept(result: Result<List<BillingSkuDetails>>) {
        val response = result.billingResponse
        val productList = result.value

        // The list is forwarded as returned, so an OK response with an empty list still reaches
        // showPurchaseDetails.
        if (response == BillingResponse.OK) {
            presenter.viewState.showPurchaseDetails(productList)
        } else {
            presenter.viewState.showError(
                    presenter.resourceResolver
                            .getString(R.string.problem_to_load_purchases_details_list)
            )
        }
    }
}
