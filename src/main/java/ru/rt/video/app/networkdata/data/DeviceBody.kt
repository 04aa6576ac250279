/*
 * Request body that identifies a device by its uid string alone.
 */
package ru.rt.video.app.networkdata.data

data class DeviceBody(val uid: String)
