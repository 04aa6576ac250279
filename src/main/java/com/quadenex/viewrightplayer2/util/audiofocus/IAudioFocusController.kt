package com.quadenex.viewrightplayer2.util.audiofocus

/**
 * Audio focus handling that a caller may hand to HlsPlayer.create; null means none.
 */
interface IAudioFocusController
