/*
 * Wraps an EPG entry as a block item, using its logo as the single image.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.Epg

class MediaBlockEpgItem(val epg: Epg) : MediaBlockBaseItem<Epg>() {

    override val images: List<String> get() = listOf(epg.logo)

    override fun getItem(): Epg = epg
}
