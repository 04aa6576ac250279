/*
 * Implements DownloadNotificationManager with an empty class body and discards the Context
 * argument.
 */
package com.tordaria.zabava.download

import android.content.Context
import com.tordaria.zabava.interactors.offline.download.interfaces.DownloadNotificationManager

class TvDownloadNotificationManager(@Suppress("UNUSED_PARAMETER") ctx: Context) : DownloadNotificationManager
