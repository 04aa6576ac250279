/*
 * Describes one device by model, platform, vendor, type, terminal name, sn and realUid.
 */
package ru.rt.video.app.networkdata.data

data class ItvDevicesRequest(
    val model: String,
    val platform: String,
    val realUid: String,
    val type: String,
    val vendor: String,
    val terminalName: String,
    val sn: String
)
