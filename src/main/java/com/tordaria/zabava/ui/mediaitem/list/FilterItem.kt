/*
 * Serializable wrapper around one FilterData; equality follows that FilterData's fields.
 */
package com.tordaria.zabava.ui.mediaitem.list

import java.io.Serializable

data class FilterItem(val filterData: FilterData) : Serializable
