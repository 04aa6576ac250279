/*
 * Wraps a channel as a block item; its one image is the channel logo, listed anew on each read.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.Channel

class MediaBlockChannelItem(val channel: Channel) : MediaBlockBaseItem<Channel>() {

    override val images: List<String> get() = listOf(channel.logo)

    override fun getItem(): Channel = channel
}
