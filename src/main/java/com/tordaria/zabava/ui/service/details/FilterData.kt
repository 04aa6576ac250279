/*
 * Holds one filter's state: its kind, title, chosen item, option list and item lists keyed by
 * string. All values must be Serializable.
 */
package com.tordaria.zabava.ui.service.details

import java.io.Serializable

data class FilterData(
    val filterType: FilterType,
    var filterTitle: String,
    var selectedItem: FilterDataItem?,
    val items: List<FilterDataItem>? = null,
    var typedFilters: Map<String?, List<FilterDataItem>?> = emptyMap()
) : Serializable
