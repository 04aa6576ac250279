/*
 * Defines the calls a presenter can make on the reminders screen: showing filters, appending
 * items, reporting errors and removing single entries by content id.
 */
package com.tordaria.zabava.ui.reminders.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem

interface RemindersListView {
    fun showFilters(filters: List<FilterItem>?)

    fun clearFilters()
    fun showErrorMessage(message: String)
    fun showErrorToast(throwable: Throwable)
    fun showItems(filters: List<FilterItem>?, items: List<Any>)
    fun removeItemById(contentId: Int)
}
