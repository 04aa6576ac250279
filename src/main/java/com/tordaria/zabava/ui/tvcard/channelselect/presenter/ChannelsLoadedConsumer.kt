/*
 * Passes a loaded channel list to the selector fragment, and the casts throw unless the value is a
 * List and the view is a ChannelSelectorFragment.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.presenter

import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import io.reactivex.functions.Consumer

class ChannelsLoadedConsumer<T>(private val presenter: ChannelSelectorPresenter) : Consumer<T> {
    override fun accept(channels: T) {
        // List<Nothing> fits whatever element type showChannels declares
        (ChannelSelectorPresenter.viewStateOf(presenter) as ChannelSelectorFragment).showChannels(channels as List<Nothing>)
    }
}
