/*
 * Declares an empty marker interface, typed by each mapper's result.
 */
package com.tordaria.zabava.system.search.results.mappers

interface BaseSearchResultMapper<ResultType> {
}
