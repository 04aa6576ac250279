/*
 * Wraps a media item for a block; images holds just its logo, rebuilt on each access.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.MediaItem

class MediaBlockMediaItem(val mediaItem: MediaItem) : MediaBlockBaseItem<MediaItem>() {

    override val images: List<String> get() = listOf(mediaItem.logo)

    override fun getItem(): MediaItem = mediaItem
}
