/*
 * Reacts to billing state updates: when billing fails, it asks the presenter's view to show the
 * actions again for the current channel and programme.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.BillingState

internal class EpgPresenterBillingStateSubscriber(private val presenter: EpgPresenter) : Consumer<BillingState> {
    override fun accept(billingState: BillingState) {
        if (billingState is BillingState.Fail) {
            val channel = presenter.currentChannel
            val epg = presenter.currentEpgData?.epg
            // If either the channel or the programme is null, nothing is shown.
            if (channel != null && epg != null) {
                presenter.viewState.showActions(channel, epg)
            }
        }
    }
}
