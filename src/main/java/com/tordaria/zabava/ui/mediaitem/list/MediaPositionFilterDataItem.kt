/*
 * Filter option backed by a MediaPositionDictionaryItem, which shows the dictionary item's name as
 * its title.
 */
package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem

data class MediaPositionFilterDataItem(
    val mediaPositionDictionaryItem: MediaPositionDictionaryItem
) : FilterDataItem {
    override val title: String get() = mediaPositionDictionaryItem.name
}
