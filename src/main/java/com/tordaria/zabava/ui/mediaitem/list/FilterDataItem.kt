/*
 * Contract for filter options: a display title, plus Java serializability for Intent extras.
 */
package com.tordaria.zabava.ui.mediaitem.list

import java.io.Serializable

interface FilterDataItem : Serializable {
    val title: String
}
