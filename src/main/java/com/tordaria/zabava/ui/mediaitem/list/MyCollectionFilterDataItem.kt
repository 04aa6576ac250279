/*
 * Filter option wrapping a MyCollectionFilter; the displayed title is the filter's name.
 */
package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.MyCollectionFilter

data class MyCollectionFilterDataItem(
    val myCollectionFilter: MyCollectionFilter
) : FilterDataItem {
    override val title: String get() = myCollectionFilter.name
}
