/*
 * Takes an Android context at construction; its companion initializer runs once when the class
 * loads and builds an array listing the HLS downloader class.
 */
package com.tordaria.zabava.interactors.offline.download

import android.content.Context
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.source.hls.offline.HlsDownloader

class DownloadController(
    ctx: Context
) {

    companion object {
        init {
            // Downloaders for HLS downloads
            arrayOf<Class<out Downloader>>(
                HlsDownloader::class.java
            )
        }
    }
}
