/*
 * A leanback guided action that carries a channel and its optional programme. Its builder applies
 * the base fields and then copies both values onto the new action.
 */
package com.tordaria.zabava.ui.tvcard.channelselect

import android.content.Context
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class GuidedChannelAction : GuidedAction() {
    /**
     * Reading channel before it is set throws, and build leaves it unset when the builder got no
     * channel.
     */
    lateinit var channel: Channel
    var epg: Epg? = null

    class Builder(context: Context) : GuidedAction.BuilderBase<Builder>(context) {
        var channel: Channel? = null
        var epg: Epg? = null

        fun channel(channel: Channel): Builder = apply { this.channel = channel }

        fun epg(epg: Epg?): Builder = apply { this.epg = epg }

        /**
         * Builds the channel action itself, so the channel and its programme travel with it.
         */
        fun build(): GuidedChannelAction = GuidedChannelAction().also { action ->
            applyValues(action)
            channel?.let { action.channel = it }
            action.epg = epg
        }
    }
}
