/*
 * Success handler for removing a reminder: it shows a success message from string resources, and
 * the local state was already changed on subscribe.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.ServerResponse

internal class EpgPresenterRemoveFromRemindersSuccess(private val presenter: EpgPresenter) : Consumer<ServerResponse> {
    override fun accept(serverResponse: ServerResponse) {
        presenter.viewState.showMessage(
            presenter.resourceResolver.getString(R.string.notification_view_remove_epg_success)
        )
    }
}
