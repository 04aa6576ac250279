/*
 * Response body holding only a device uid string.
 */
package ru.rt.video.app.networkdata.data

data class DeviceResponse(val uid: String)
