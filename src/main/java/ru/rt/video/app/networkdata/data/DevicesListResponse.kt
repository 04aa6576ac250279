/*
 * Response pairing the list of devices with its DevicesLimit counts.
 */
package ru.rt.video.app.networkdata.data

data class DevicesListResponse(
    val devices: List<Device>,
    val limit: DevicesLimit
)
