/*
 * Filter option wrapping a MyCollectionDictionaryItem; its title is that dictionary item's name
 * property.
 */
package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.MyCollectionDictionaryItem

data class MyCollectionCategoryFilterDataItem(
    val myCollectionDictionaryItem: MyCollectionDictionaryItem
) : FilterDataItem {
    override val title: String get() = myCollectionDictionaryItem.name
}
