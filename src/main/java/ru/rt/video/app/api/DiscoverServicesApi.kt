/*
 * Retrofit declarations for the discovery server: discover passes the session id as a header,
 * which Retrofit drops when null, and getChineseDevices uses an absolute address that overrides
 * the client's base URL.
 */
package ru.rt.video.app.api

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header

import ru.rt.video.app.network.R
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.utils.IResourceResolver

/**
 * Api for getting addresses of servers by discovery server
 */
interface DiscoverServicesApi {

    @GET("discover")
    fun discover(@Header("session_id") sessionId: String?): Single<DiscoverServicesResponse>

    @GET("http://devices.example/android-black-screen/devices")
    fun getChineseDevices(): Single<List<String>>

    companion object {

        // Null or empty names fall back to the discoveryServerName string resource; any other
        // value, even whitespace, is returned unchanged.
        fun resolveServerName(serverName: String?, resourceResolver: IResourceResolver): String {
            return if (serverName.isNullOrEmpty()) {
                resourceResolver.getString(R.string.discoveryServerName)
            } else {
                serverName
            }
        }
    }
}
