/*
 * On subscription to the remove request, removes the programme from the presenter's reminders
 * right away, before any server reply; the error handler re-adds it.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg

internal class EpgPresenterRemoveFromRemindersSubscribe(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.removeEpgFromReminders(epg)
    }
}
