/*
 * Declares what the network layer needs from stored settings. Some values are handed out as
 * preference objects that callers read and write directly, and others only through getter and
 * setter functions. clearSessionData lets the network side wipe session state, and the remaining
 * functions return plain values with no required call order.
 */
package ru.rt.video.app.prefs

import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.utils.prefs.IntegerPreference
import ru.rt.video.app.utils.prefs.ObjectPreference

/**
 * The settings the network layer reads and writes: server addresses, session, account and
 * request settings.
 */
interface INetworkPrefs {
    val apiUrls: ObjectPreference<DiscoverServicesResponse>
    val systemInfo: ObjectPreference<SystemInfo>
    val accountName: ObjectPreference<String>
    val expiredSessionAccountName: ObjectPreference<String>
    val requestTimeoutInSeconds: IntegerPreference
    fun getDeviceUid(): String
    fun getSessionId(): String
    fun setSessionId(newSessionId: String)
    fun isUserLoggedIn(): Boolean
    fun isTestUser(): Boolean
    fun clearSessionData()
    fun isCountryNotSupported(): Boolean
    fun discoveryServerUrlOrEmpty(): String
    fun discoverServicesResponse(): DiscoverServicesResponse
    fun shouldLogHttpRequestBody(): Boolean
    fun hostOverridesOrEmpty(): String
}
