/*
 * On purchase status updates, shows the view's progress action only when a purchase has started;
 * it ignores every other state.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.PurchaseStatus

internal class EpgPresenterPurchaseStatusSubscriber(private val presenter: EpgPresenter) : Consumer<PurchaseStatus> {
    override fun accept(purchaseStatus: PurchaseStatus) {
        if (purchaseStatus.status == PurchaseStatus.State.STARTED) {
            presenter.viewState.showProgressAction()
        }
    }
}
