/*
 * Kinds of filter a FilterData can describe: genre, channel theme or service.
 */
package com.tordaria.zabava.ui.service.details

enum class FilterType {
    GENRE,
    CHANNEL_THEME,
    SERVICE
}
