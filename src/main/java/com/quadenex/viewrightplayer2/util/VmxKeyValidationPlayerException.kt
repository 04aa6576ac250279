package com.quadenex.viewrightplayer2.util

/**
 * Call in case there was an error during validation of the .vmx key
 */
class VmxKeyValidationPlayerException(cause: Throwable) : PlayerException(cause, false)
