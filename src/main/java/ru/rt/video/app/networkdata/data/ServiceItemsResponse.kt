/*
 * Serializable list of content items with totalItems; items defaults to null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceItemsResponse(val items: List<BaseContentItem>? = null, val totalItems: Int): Serializable
