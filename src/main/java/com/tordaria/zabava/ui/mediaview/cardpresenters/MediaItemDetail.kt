/*
 * Serializable detail entry: text, optional filter item, mutable background colour and an optional
 * payload.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import java.io.Serializable

data class MediaItemDetail(
    val text: String,
    val filterItem: FilterDataItem?,
    var backgroundColor: Int,
    val payload: Any? = null
) : Serializable
