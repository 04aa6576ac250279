/*
 * On a successful add-to-reminders request, shows the notification_view_add_epg_success string as
 * a message. The string is looked up through the presenter's ResourceResolver, and the ContentData
 * result is not read.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.ContentData
import com.tordaria.zabava.utils.ResourceResolver

internal class AddToRemindersSuccessConsumer(private val presenter: EpgPresenter) : Consumer<Any> {
    override fun accept(o: Any) {
        val data = o as ContentData
        presenter.viewState.showMessage((
                presenter.resourceResolver as ResourceResolver).getString(R.string.notification_view_add_epg_success))
    }
}
