/*
 * Wraps a list of FavoritesContentType entries in one response object.
 */
package ru.rt.video.app.networkdata.data

data class GetContentTypesResponse(val items: List<FavoritesContentType>)
