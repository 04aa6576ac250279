/*
 * Takes an HTTP client, a playlist parser and a context at construction, but stores none.
 */
package com.tordaria.zabava.download

import android.content.Context
import okhttp3.OkHttpClient

class OfflineAssetSizeCalculator(okHttpClient: OkHttpClient, playlistParser: HlsPlaylistParser, context: Context)
