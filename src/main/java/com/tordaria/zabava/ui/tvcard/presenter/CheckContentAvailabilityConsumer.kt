/*
 * Checks the availability result and shows the purchase error only when it is a PurchaseError;
 * every other result is ignored.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import com.tordaria.zabava.interactors.content.AvailabilityInfo
import io.reactivex.functions.Consumer

class CheckContentAvailabilityConsumer(
        private val presenter: TvChannelPresenter
) : Consumer<AvailabilityInfo> {

    override fun accept(t: AvailabilityInfo) {
        if (t is AvailabilityInfo.PurchaseError) {
            presenter.viewState.showPurchaseError()
        }
    }
}
