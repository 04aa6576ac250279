/*
 * Holds two integer counts, deviceLimit and overLimit, for a device list.
 */
package ru.rt.video.app.networkdata.data

data class DevicesLimit(
    val deviceLimit: Int,
    val overLimit: Int
)
