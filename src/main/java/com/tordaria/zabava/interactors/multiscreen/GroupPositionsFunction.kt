/*
 * An Rx mapper that unpacks a (response, devices) pair and delegates to groupPositionsByDevice,
 * which yields a map from each device to its positions.
 */
package com.tordaria.zabava.interactors.multiscreen

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionsResponse

class GroupPositionsFunction(
        private val multiScreenInteractor: MultiScreenInteractor
) : Function<Pair<MediaPositionsResponse, List<Device>>, Map<Device, List<MediaPosition>>> {

    override fun apply(pair: Pair<MediaPositionsResponse, List<Device>>): Map<Device, List<MediaPosition>> {
        // Destructuring follows Pair order: the response comes first and the devices second.
        val (mediaPositionsResponse, devices) = pair
        return multiScreenInteractor.groupPositionsByDevice(mediaPositionsResponse, devices)
    }
}
