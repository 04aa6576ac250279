/*
 * Kinds of filter a FilterData can carry; NONE marks the empty placeholder.
 */
package com.tordaria.zabava.ui.mediaitem.list

enum class FilterType {
    GENRE,
    COUNTRY,
    YEAR,
    SORT,
    NONE,
    MY_COLLECTION_FILTER
}
