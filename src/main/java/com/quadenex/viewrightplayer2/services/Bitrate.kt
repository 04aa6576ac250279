/*
 * Serializable base type whose profile string HlsPlayer appends to stream URLs.
 */
package com.quadenex.viewrightplayer2.services

import java.io.Serializable

abstract class Bitrate(val profile: String) : Serializable
