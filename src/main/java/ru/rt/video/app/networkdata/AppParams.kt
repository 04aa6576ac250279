/*
 * Process-wide build version, device type and platform. All three stay null until setBuildInfo
 * runs, and it is their only writer.
 */
package ru.rt.video.app.networkdata

object AppParams {

    var buildVersion: String? = null
        private set

    var deviceType: String? = null
        private set

    var platform: String? = null
        private set

    @JvmStatic
    fun setBuildInfo(buildVersion: String, deviceType: String, platform: String) {
        this.buildVersion = buildVersion
        this.deviceType = deviceType
        this.platform = platform
    }
}
