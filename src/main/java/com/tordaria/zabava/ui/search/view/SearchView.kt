/*
 * Contract the search presenter drives: query changes, reloading, result and recommendation lists,
 * plus error and progress display.
 */
package com.tordaria.zabava.ui.search.view

import com.tordaria.zabava.ui.common.ErrorView
import com.tordaria.zabava.ui.common.ProgressView
import ru.rt.video.app.networkdata.data.BaseContentItem

interface SearchView: ErrorView, ProgressView {
    fun setQuery(query: String)
    fun reloadResults()
    fun showResults(query: String, results: List<BaseContentItem>)
    fun showRecommendations(results: List<BaseContentItem>)
}
