/*
 * Router action that opens the given channel, passing 0 as openChannel's second argument.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel

internal class ChannelClickedAction(private val channel: Channel) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openChannel(channel, 0)
    }
}
