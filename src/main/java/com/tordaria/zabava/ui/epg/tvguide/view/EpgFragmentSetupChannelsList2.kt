/*
 * Channel click callback that empties the fragment's epg adapter first, then passes the clicked
 * channel to the presenter.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.Channel

class EpgFragmentSetupChannelsList2(val fragment: EpgFragment) : Function1<Channel, Unit> {

    override fun invoke(channel: Channel) {
        fragment.epgsAdapter.clear()
        fragment.presenter.onChannelClicked(channel)
    }
}
