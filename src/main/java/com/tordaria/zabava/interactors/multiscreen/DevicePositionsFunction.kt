/*
 * An Rx mapper that pairs a positions response with the device list captured at construction, so a
 * later step can match positions to devices.
 */
package com.tordaria.zabava.interactors.multiscreen

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPositionsResponse

class DevicePositionsFunction(
        private val devices: List<Device>
) : Function<MediaPositionsResponse, Pair<MediaPositionsResponse, List<Device>>> {

    override fun apply(response: MediaPositionsResponse): Pair<MediaPositionsResponse, List<Device>> {
        return Pair(response, devices)
    }
}
