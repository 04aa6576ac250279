/*
 * Declares view callbacks for loading, filtering, removing items by id and error states.
 * showProgress and hideProgress come from MvpProgressView, and the generated state class routes
 * those too.
 */
package com.tordaria.zabava.ui.mycollection.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.mediaitem.list.FilterItem

interface MyCollectionView : MvpProgressView {
    fun removeItemById(id: Int)

    fun onLoadResult(itemsList: List<Any>)

    fun updateFilterButton(selectedFilters: List<FilterItem>)

    fun onItemsLoaded(mediaItems: List<Any>)

    fun onFilterApplied()

    fun onLoadStarted()

    fun showEmptyView()

    fun showLoadMoreError(message: String)

    fun showError()
}
