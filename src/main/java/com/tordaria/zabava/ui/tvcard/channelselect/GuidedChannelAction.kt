package com.tordaria.zabava.ui.tvcard.channelselect

import android.content.Context
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class GuidedChannelAction : GuidedAction() {
    /**
     * This must be assigned before the row is bound; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var channel: Channel
    var epg: Epg? = null

    class Builder(context: Context) : GuidedAction.BuilderBase<Builder>(context) {
        var channel: Channel? = null
        var epg: Epg? = null
    }
}
