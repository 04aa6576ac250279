package com.quadenex.viewrightplayer2.services

/**
 * The bitrate a new player starts with: no profile, so the stream's own choice applies.
 */
class DefaultBitrate : Bitrate("")
