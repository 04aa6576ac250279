/*
 * Router action whose mode selects the call: 0 opens target as a Channel, and 1 shows purchase
 * options for it. Any other mode throws IllegalStateException.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel

internal class RouterAction(private val mode: Int, private val target: Any) : (Router) -> Unit {
    override fun invoke(router: Router) {
        when (mode) {
            0 -> router.openChannel(target as Channel, 0)
            1 -> router.showPurchaseOptions(target as Channel)
            else -> throw IllegalStateException()
        }
    }
}
