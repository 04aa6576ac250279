/*
 * Unsupported-operation exception raised for invalid surface usage.
 */
package com.quadenex.viewrightplayer2.ui.views

class InvalidSurfaceUsageException(message: String? = null) : UnsupportedOperationException(message)
