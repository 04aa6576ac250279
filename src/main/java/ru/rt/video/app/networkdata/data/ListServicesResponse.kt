/*
 * Serializable list of services plus a totalItems count that nothing here ties to items.size.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ListServicesResponse(
    val items: List<Service>,
    val totalItems: Int
) : Serializable {
    override fun toString(): String {
        return "ListServicesResponse(items=$items, totalItems=$totalItems)"
    }
}
