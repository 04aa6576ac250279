/*
 * Router action that hands the given EPG item and its channel to openEpgOrPlayer when invoked with
 * a router.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

internal class EpgClickedAction(private val epg: Epg, private val channel: Channel) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openEpgOrPlayer(epg,channel)
    }
}
