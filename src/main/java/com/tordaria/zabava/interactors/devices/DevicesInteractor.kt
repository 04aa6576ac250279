/*
 * Wraps the device-list and device-delete API calls and publishes the uid of each successful
 * deletion on deletedDeviceUids.
 */
package com.tordaria.zabava.interactors.devices

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.DeviceBody
import ru.rt.video.app.networkdata.data.DevicesListResponse
import ru.rt.video.app.networkdata.data.ServerResponse

class DevicesInteractor(
        private val api: IRemoteApi
) {

    /**
     * A hot subject: only subscribers attached before a deletion see its uid, and nothing is
     * replayed.
     */
    val deletedDeviceUids = PublishSubject.create<String>()

    fun getUserDevices(): Single<DevicesListResponse> {
        return api.getUserDevices()
    }

    fun deleteUserDevice(deviceBody: DeviceBody): Single<ServerResponse> {
        return api.deleteUserDevices(deviceBody)
                .doOnSuccess {
                    // Runs only after the server call succeeds, so a failed delete emits nothing.
                    deletedDeviceUids.onNext(deviceBody.uid)
                }
    }
}
