/*
 * Builds the ordered list of actions offered for one programme of a channel. A blocked channel
 * gets purchase actions from PurchaseHelper, and an unblocked one gets a watch action when the
 * programme can be played. A second pass, skipped for fake programmes, adds reminder, favourite
 * and optional details actions. Every label is read through the resolver, which must be a
 * ResourceResolver or the cast throws.
 */
package com.tordaria.zabava.ui.epg

import com.tordaria.zabava.ui.epg.tvguide.view.ChannelEpgAction
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.ResourceResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.IResourceResolver

object EpgActionUtils {

    fun createActions(channel: Channel, epg: Epg, resolver: IResourceResolver, showMoreAbout: Boolean): List<ChannelEpgAction> {
        val actions = mutableListOf<ChannelEpgAction>()
        if (channel.isBlocked) {
            val helper = PurchaseHelper(channel.purchaseOptions)
            val buy = helper.createPurchaseAction(4L)
            if (buy != null && helper.actionVisible) {
                actions.add(ChannelEpgAction(buy, channel, epg))
                // The variants action is only tried after the single buy action was added, so it
                // never appears on its own.
                val buyVariants = helper.createMultiOptionAction(5L,
                        (resolver as ResourceResolver).getString(R.string.buy_channel_variants))
                if (buyVariants != null) {
                    actions.add(ChannelEpgAction(buyVariants, channel, epg))
                }
            }
        } else {
            // A fake programme gets only this live action, because the second pass below is
            // skipped for it.
            if (epg.isFake) {
                actions.add(ChannelEpgAction(7L,
                        (resolver as ResourceResolver).getString(R.string.watch_live), channel, epg))
            } else if (!epg.isFutureEpg) {
                // Reads as (isOttDvr and isPastEpg) or isCurrentEpg: a past programme is watchable
                // only on a DVR channel, a current one on any unblocked channel.
                if (channel.isOttDvr && epg.isPastEpg || epg.isCurrentEpg) {
                    actions.add(ChannelEpgAction(1L,
                            (resolver as ResourceResolver).getString(R.string.watch), channel, epg))
                }
            }
        }

        // For an unblocked channel, a current real programme and showMoreAbout true, the ids come
        // out as 1, 2, 6; a future programme gives 3, 2, 6.
        if (!epg.isFake) {
            if (epg.isFutureEpg) {
                actions.add(ChannelEpgAction(3L,
                        (resolver as ResourceResolver).getString(if (epg.hasReminder) R.string.remove_from_reminders else R.string.add_to_reminders), channel, epg))
            }
            actions.add(ChannelEpgAction(2L,
                    (resolver as ResourceResolver).getString(if (epg.isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites), channel, epg))
            if (showMoreAbout) {
                actions.add(ChannelEpgAction(6L, (resolver as ResourceResolver).getString(R.string.more_about_epg), channel, epg))
            }
        }
        return actions
    }

}
