/*
 * Builds the multiscreen view of the user's devices. loadMappedMediaPositions fetches the devices,
 * then the positions for those devices, then groups the positions per device, with the Function
 * classes acting as the flatMap and map steps. LoadMappedMediaPositionsFunction reads
 * mediaPositionInteractor and calls getDeviceIds.
 */
package com.tordaria.zabava.interactors.multiscreen

import com.tordaria.zabava.interactors.devices.DevicesInteractor
import io.reactivex.Single
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionsResponse

class MultiScreenInteractor(
        private val devicesInteractor: DevicesInteractor,
        val mediaPositionInteractor: IMediaPositionInteractor
) {

    /**
     * Keeps input order with one id per device, duplicates included.
     */
    fun getDeviceIds(devices: List<Device>): MutableList<Int> {
        return devices.map(Device::id).toMutableList()
    }

    fun groupPositionsByDevice(
            response: MediaPositionsResponse,
            devices: List<Device>

    ): Map<Device, List<MediaPosition>> {
        // A position whose deviceId matches no listed device is grouped under a null key, and the
        // filter drops that group. If two devices share an id, find picks the first, and a device
        // with no positions gets no entry.
        return response
                .items
                .groupBy { position -> devices.find { position.data.deviceId == it.id } }
                .filter { entry -> entry.key != null }
                .mapKeys { entry -> entry.key!! }
    }

    /**
     * The user's devices with their latest media positions, keyed by device; the request asks for
     * maxAmount positions per device.
     */
    fun loadMappedMediaPositions(maxAmount: Int?): Single<Map<Device, List<MediaPosition>>> =
            devicesInteractor.getUserDevices()
                    .flatMap(LoadMappedMediaPositionsFunction(this, maxAmount))
                    .map(GroupPositionsFunction(this))
}
