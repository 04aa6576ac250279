/*
 * Mutable holder for what the player shows about the current asset: titles, artwork, logo and
 * episode navigation ids, plus the asset itself, whose url serves as the media source.
 */
package com.tordaria.zabava.ui.playback

import ru.rt.video.app.networkdata.data.Asset
import timber.log.Timber

data class MediaMetaData(var asset: Asset,
                         var mediaTitle: String? = null,
                         var mediaSubTitle: String? = null,
                         var artPath: String? = null,
                         var hasMoreAssets: Boolean = false,
                         var isSerial: Boolean = false,
                         var nextEpisodeId: Int? = null,
                         var prevEpisodeId: Int? = null,
                         var mediaAssetTitle: String? = null,
                         var hasPrevNext: Boolean = false,
                         var logo: String? = null) {
    /**
     * Read from the current asset on every access. A missing url is only logged, and null is
     * returned to the caller.
     */
    val mediaSourcePath: String?
        get() {
            if (asset.url == null) Timber.d("Url can't be null, asset = ${this.asset}")
            return asset.url
        }
}
