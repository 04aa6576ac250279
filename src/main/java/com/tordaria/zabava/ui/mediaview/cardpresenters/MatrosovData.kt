/*
 * Holds the channel list a rotating card plays, with seconds per channel and position.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import java.io.Serializable
import ru.rt.video.app.networkdata.data.Channel

data class MatrosovData(val items: List<Channel>) : Serializable {
    var duration = 60
    var currentIndex = 0
}
