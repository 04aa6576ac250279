/*
 * Filter option wrapping a SortItem, titled by the sort item's name.
 */
package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.SortItem

data class SortDataItem(
    val sortItem: SortItem
) : FilterDataItem {
    override val title: String get() = sortItem.name
}
