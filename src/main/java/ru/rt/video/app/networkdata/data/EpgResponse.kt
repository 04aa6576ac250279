/*
 * Wraps the per-channel EpgList entries in one response object.
 */
package ru.rt.video.app.networkdata.data

data class EpgResponse(
    val items: List<EpgList>
)
