/*
 * Filter option holding plain text, which is also its title.
 */
package com.tordaria.zabava.ui.mediaitem.list

data class StringFilterDataItem(val text: String) : FilterDataItem {
    override val title: String get() = text
}
