/*
 * Shows the add-reminder success message when the reminder request emits its content, so the icon
 * shown on subscription stays in place.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.ContentData

class AddToRemindersSuccessConsumer(
        private val presenter: TvChannelPresenter,
        position: Int
) : Consumer<ContentData> {

    override fun accept(t: ContentData) {
        presenter.viewState.showSuccessMessage(R.string.notification_view_add_epg_success)
    }
}
