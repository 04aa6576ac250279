package com.quadenex.viewrightplayer2.util

/**
 * Default playback exception
 */
class DefaultPlaybackException(cause: Throwable?) : PlayerException(cause)
