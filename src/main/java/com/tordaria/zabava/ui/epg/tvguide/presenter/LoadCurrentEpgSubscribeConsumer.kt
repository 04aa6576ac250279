/*
 * When a current-EPG load for a channel is subscribed, adds that channel's number to the
 * presenter's epgIdSet to mark the load as pending.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Channel

internal class LoadCurrentEpgSubscribeConsumer(private val presenter: EpgPresenter, private val channel: Channel) : Consumer<Any> {
    override fun accept(o: Any) {
        val disposable = o as Disposable
        presenter.epgIdSet.add(channel.number)
    }
}
