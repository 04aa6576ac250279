/*
 * Shows the remove-reminder success message when the deletion returns its server response, so the
 * icon hidden on subscription stays hidden.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.ServerResponse

class RemoveFromRemindersSuccessConsumer(
        private val presenter: TvChannelPresenter
) : Consumer<ServerResponse> {

    override fun accept(t: ServerResponse) {
        presenter.viewState.showSuccessMessage(R.string.notification_view_remove_epg_success)
    }
}
