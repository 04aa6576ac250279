/*
 * Response with a total count and the list of service types.
 */
package ru.rt.video.app.networkdata.data

data class ServicesDictionaryResponse(
    val totalItems: Int,
    val items: List<ServiceTypeItem>
)
