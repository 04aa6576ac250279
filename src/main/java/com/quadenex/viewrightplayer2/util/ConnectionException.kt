package com.quadenex.viewrightplayer2.util

/**
 * Call when connection to media source was lost
 */
class ConnectionException(cause: Throwable?) : PlayerException(cause)
