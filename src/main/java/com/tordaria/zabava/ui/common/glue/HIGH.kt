/*
 * A TvBitrate option that createPlayer picks when the stored TV bitrate equals its profile.
 */
package com.tordaria.zabava.ui.common.glue

class HIGH : TvBitrate("androidtv_max")
