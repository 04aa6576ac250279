/*
 * The kinds of search result a redirect can open, matched by exact name.
 */
package com.tordaria.zabava.system.search.redirect

enum class SearchRedirectTargetType {
    MEDIA_ITEM,
    EPG,
    CHANNEL,
    SERVICE
}
