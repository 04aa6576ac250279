/*
 * Marks the EPG item as having a reminder on the presenter as soon as the add request is
 * subscribed, before any response.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Epg

internal class AddToRemindersSubscribeConsumer(private val presenter: EpgPresenter, private val epg: Epg) : Consumer<Any> {
    override fun accept(o: Any) {
        val disposable = o as Disposable
        presenter.addEpgToReminders(epg)
    }
}
