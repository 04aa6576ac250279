package com.tordaria.zabava.ui.epg.tvguide.view.adapter

import ru.rt.video.app.networkdata.data.Channel

/**
 * Puts favorite channels first; sortedWith is stable, so each group keeps the loaded order.
 */
class ChannelsComparer : Comparator<Channel> {
    override fun compare(first: Channel, second: Channel): Int =
        second.isFavorite.compareTo(first.isFavorite)
}
