/*
 * Describes one filter: its type, title, selected item and choices. It is Serializable, so it can
 * be stored in an Intent or Bundle.
 */
package com.tordaria.zabava.ui.mediaitem.list

import java.io.Serializable

data class FilterData(
    val filterType: FilterType,
    var filterTitle: String,
    var selectedItem: FilterDataItem?,
    var items: List<FilterDataItem> = emptyList(),
    val sorts: List<FilterDataItem> = emptyList(),
    val typedFilters: Map<String, List<FilterDataItem>> = emptyMap()
) : Serializable {
    companion object {
        /**
         * Placeholder with type NONE, no items and an empty-text selected item.
         */
        fun getEmpty() = FilterData(FilterType.NONE, "EMPTY_FILTER_DATA", StringFilterDataItem(""), emptyList())
    }
}
