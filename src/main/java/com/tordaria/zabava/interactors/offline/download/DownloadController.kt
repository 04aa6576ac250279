package com.tordaria.zabava.interactors.offline.download

import android.content.Context
import com.google.android.exoplayer2.offline.DownloadAction
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction

class DownloadController(
    ctx: Context
) {

    /**
     * This block runs once, when the companion object is first initialised, not once per instance.
     */
    companion object {
        init {
            // Deserializers for HLS download actions
            arrayOf<DownloadAction.Deserializer>(
                HlsDownloadAction.DESERIALIZER
            )
        }
    }
}
