package com.quadenex.viewrightplayer2.util

/**
 * Call when player didn't find source
 */
class SourceNotFoundException(cause: Throwable?) : PlayerException(cause, false)
