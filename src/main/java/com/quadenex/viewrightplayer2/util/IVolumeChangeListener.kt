package com.quadenex.viewrightplayer2.util

/**
 * Listener interface for volume change
 */
interface IVolumeChangeListener {
    /**
     * Receives the volume value that is now in effect after a change.
     */
    fun onVolumeChanged(newValue: Float)
}
