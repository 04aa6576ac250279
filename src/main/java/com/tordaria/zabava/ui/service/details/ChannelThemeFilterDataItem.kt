/*
 * Wraps a channel theme as a filter entry, taking id and title straight from the theme and keeping
 * the type as given.
 */
package com.tordaria.zabava.ui.service.details

import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem

data class ChannelThemeFilterDataItem(
    val channelTheme: ChannelTheme,
    val type: ServiceDictionaryTypeOfItem?
) : FilterDataItem {
    override val id: Int
        get() = channelTheme.id

    override val title: String
        get() = channelTheme.name
}
