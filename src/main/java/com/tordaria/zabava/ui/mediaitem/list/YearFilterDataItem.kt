/*
 * Year-range option; for example, from 2000 to 2010 gives the title 2000 - 2010.
 */
package com.tordaria.zabava.ui.mediaitem.list

data class YearFilterDataItem(val from: Int, val to: Int) : FilterDataItem {
    override val title: String get() = "$from - $to"
}
