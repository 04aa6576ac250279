/*
 * Extends a custom action with the channel and programme it acts on. The secondary constructor
 * copies the id, title and enabled flag from an existing action.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class ChannelEpgAction(
    actionId: Long,
    label: CharSequence,
    var channel: Channel,
    var epg: Epg,
    enabled: Boolean = true
) : CustomAction(actionId, label, enabled = enabled) {

    constructor(action: CustomAction, channel: Channel, epg: Epg) : this(action.actionId, action.title, channel, epg, action.enabled)
}
