/*
 * Handles the result of loading the current EPG item for a channel. When an item is present, it is
 * paired with its matching genre and pushed to the view. In every case, the channel number is then
 * dropped from epgIdSet.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.utils.Optional

internal class LoadCurrentEpgSuccessConsumer(private val presenter: EpgPresenter, private val channel: Channel) : Consumer<Any> {
    override fun accept(o: Any) {
        val optional = o as Optional<Epg>
        val epg = optional.toNullable()
        if (epg != null) {
            val list = presenter.genres
            // Linear search for the first genre whose id equals epg.genre. It stays null if genres
            // is null or nothing matches, and EpgData is still built with it.
            var epgGenre: EpgGenre? = null
            if (list != null) {
                val it = list.iterator()
                while (true) {
                    if (!it.hasNext()) break
                    val genre = it.next()
                    if (genre.id == epg.genre) {
                        epgGenre = genre
                        break
                    }
                }
            }
            val data = EpgData(epg, epgGenre)
            presenter.viewState.updateCurrentEpgForChannel(channel, data)
        }
        // This runs for an empty Optional too, so the pending mark is cleared either way.
        presenter.epgIdSet.remove(channel.number)
    }
}
