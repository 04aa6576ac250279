/*
 * A TvBitrate option that the player starts with when autoPreview is set or no stored profile
 * matches.
 */
package com.tordaria.zabava.ui.common.glue

class AUTO : TvBitrate("androidtv_auto")
