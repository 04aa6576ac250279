/*
 * Handles purchases that arrive from outside the screen's own requests;
 * TestBillingPresenter.onFirstViewAttach subscribes it to the billing manager's purchasesSubject.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.Result

/**
 * Обработчик получения внешней покупки.
 */
class SubscribeToPurchasesConsumer(
        private val presenter: TestBillingPresenter
) : Consumer<Result<List<BillingPurchase>>> {
    override fun accept(result: Result<List<BillingPurchase>>) {
        val response = result.billingResponse
        val productList = result.value

        // An OK response shows the received list as external purchases. Any other response shows
        // one generic error, since no product id is known here.
        if (response == BillingResponse.OK) {
            presenter.viewState.showExternalPurchasesList(productList)
        } else {
            presenter.viewState.showError(
                    presenter.resourceResolver
                            .getString(R.string.problem_to_process_external_purchases)
            )
        }
    }
}
