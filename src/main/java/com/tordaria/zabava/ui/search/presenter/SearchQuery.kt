/*
 * Pairs the search text with the result offset to request.
 */
package com.tordaria.zabava.ui.search.presenter

data class SearchQuery(val query: String, val offset: Int)
