package com.quadenex.viewrightplayer2.util

/**
 * Call in case of a .vmx related exception
 */
class VmxPlayerException(cause: Throwable) : PlayerException(cause, false)
