/*
 * Carries a possibly absent list of service tabs plus their total count.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceTabsListResponse(
    val items: List<ServiceTabResponse>? = null,
    val totalItems: Int
) : Serializable
