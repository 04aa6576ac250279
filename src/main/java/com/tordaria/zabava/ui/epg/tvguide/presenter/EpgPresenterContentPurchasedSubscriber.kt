/*
 * On each purchase event, refreshes the presenter's channel list, except when the purchased
 * content is a media item.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption

internal class EpgPresenterContentPurchasedSubscriber(private val presenter: EpgPresenter) :
    Consumer<PurchaseOption> {
    override fun accept(purchaseOption: PurchaseOption) {
        if (purchaseOption.contentType != ContentType.MEDIA_ITEM) {
            presenter.updateChannelsList()
        }
    }
}
