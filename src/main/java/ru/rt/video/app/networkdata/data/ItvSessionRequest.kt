/*
 * Request body carrying one device id, printed in full by toString.
 */
package ru.rt.video.app.networkdata.data

data class ItvSessionRequest(
    val deviceUid : String // device id
) {

    override fun toString(): String = "ItvSessionRequest(deviceUid=$deviceUid)"
}
