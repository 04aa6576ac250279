package com.tordaria.zabava.ui.playback

import ru.rt.video.app.networkdata.data.Asset
import timber.log.Timber

data class MediaMetaData(val asset: Asset,
                         val mediaTitle: String? = null,
                         val mediaSubTitle: String? = null,
                         val artPath: String? = null,
                         val hasMoreAssets: Boolean = false,
                         val isSerial: Boolean = false,
                         val nextEpisodeId: Int? = null,
                         val prevEpisodeId: Int? = null) {
    /**
     * A missing url is only logged. Callers still get null and must handle it.
     */
    fun getUrl(): String? {
        if (asset.url == null) Timber.d("Url can't be null, asset = ${this.asset}")
        return asset.url
    }
}
