package com.tordaria.zabava.config

import com.tordaria.zabava.tv.BuildConfig
import ru.rt.video.app.utils.IConfigProvider

class ConfigProvider : IConfigProvider {
    /**
     * Only the debug flag comes from BuildConfig. Everything else is a fixed literal that must be
     * edited for each build.
     */
    override fun isDebug(): Boolean = BuildConfig.DEBUG

    override fun getCommitHash(): String = "457f6e5c2d"

    override fun getBuildNumber(): Int = 130100

    override fun getBuildDate(): String = "2021-03-10 15:02:48 +0300"

    override fun getVersionName(): String = "1.30.1"

    /**
     * The values above are fixed at build time, so an update leaves nothing to refresh here.
     */
    override fun onAppUpdated() {
    }
}
