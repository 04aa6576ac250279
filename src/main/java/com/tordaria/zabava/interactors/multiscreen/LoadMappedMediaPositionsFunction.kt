/*
 * Given the device list, requests media positions for all those devices and pairs the result with
 * the same list through DevicePositionsFunction.
 */
package com.tordaria.zabava.interactors.multiscreen

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.DevicesListResponse
import ru.rt.video.app.networkdata.data.MediaPositionsResponse

class LoadMappedMediaPositionsFunction(
        private val multiScreenInteractor: MultiScreenInteractor,
        private val maxAmount: Int?
) : Function<DevicesListResponse, Single<Pair<MediaPositionsResponse, List<Device>>>> {

    override fun apply(response: DevicesListResponse): Single<Pair<MediaPositionsResponse, List<Device>>> {
        // component1 yields the response's List<Device>, which is used for both the ids and the
        // later pairing.
        val devices = response.component1()

        // Scales the per-device amount to a total: maxAmount 3 with 4 devices gives a limit of 12.
        // A null maxAmount keeps limit null, and an empty list gives 0.
        val limit = maxAmount?.let { it * devices.size }

        // запрос позиций по устройствам; первые два параметра берутся по умолчанию
        return multiScreenInteractor.mediaPositionInteractor.loadMediaPositions(limit = limit, deviceIds = multiScreenInteractor.getDeviceIds(devices))
                .map(DevicePositionsFunction(devices))
    }
}
