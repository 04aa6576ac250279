/*
 * Router action for an EPG item and a channel. Mode 0 opens first as the Epg with second as the
 * Channel, and mode 1 shows details with the order reversed. Any other mode throws
 * IllegalStateException.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

internal class RouterEpgAction(private val mode: Int, private val first: Any, private val second: Any) : (Router) -> Unit {
    override fun invoke(router: Router) {
        when (mode) {
            0 -> router.openEpgOrPlayer(first as Epg,second as Channel)
            1 -> router.showEpgDetails(first as Channel, second as Epg)
            else -> throw IllegalStateException()
        }
    }
}
