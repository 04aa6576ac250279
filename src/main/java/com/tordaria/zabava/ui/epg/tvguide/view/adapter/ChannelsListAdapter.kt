/*
 * Backs the TV guide's channel column as a leanback list of ChannelEpgDataPair rows. Callers set
 * channelEpgDataPairs and channelTheme first, because addItems reads both when it rebuilds the
 * rows. The rebuild filters the channels by theme and moves favourites to the top. While
 * EpgFragment.needToFocus is set, it also records the last seen channel's row in
 * EpgFragment.lastWatched.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.adapter

import com.tordaria.zabava.utils.notifyAllItemsChanged
import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.presenter.ChannelsGroupName
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme

class ChannelsListAdapter(
    val context: Context,
    channelPresenterSelector: PresenterSelector,
    defaultTheme: ChannelTheme
) : ArrayObjectAdapter(channelPresenterSelector) {

    /**
     * Nullable, so setSelectedChannel stores nothing while it is unset but still notifies the
     * rows.
     */
    var channelPresenter: ChannelPresenter? = null
    var channelEpgDataPairs: List<ChannelEpgDataPair> = ArrayList()
    var channelTheme: ChannelTheme = defaultTheme

    fun setSelectedChannel(selectedChannel: Channel?) {
        channelPresenter?.selectedChannel = selectedChannel
        notifyAllItemsChanged()
    }

    fun getEpgDataPairAt(position: Int): ChannelEpgDataPair? {
        // Positions at or past the end give null, which also ends the recursion when a group
        // header is the last row.
        return if (position >= size()) {
            null
        } else {
            val value = get(position)
            // A group header resolves to the channel that follows it
            if (value is ChannelsGroupName) getEpgDataPairAt(position + 1) else value as ChannelEpgDataPair
        }
    }

    fun addItems() {
        clear()
        // A theme id of -1 keeps every channel, and any other id keeps only channels listing it.
        // The stable sortedBy that follows then puts favourites first, because false sorts before
        // true, and keeps their order within each group.
        val channelsList = channelEpgDataPairs
            .filter { channelTheme.id == -1 || it.channel.themes.contains(channelTheme.id) }

        // Favorite channels come first
        val filteredChannels = channelsList.sortedBy { !it.channel.isFavorite }


        if (EpgFragment.needToFocus) {
            val lastWatchedChannel = CorePreferences.lastSeenChannelId.get()

            if (lastWatchedChannel >= 0) {
                val index = filteredChannels.indexOfFirst { it.channel.number == lastWatchedChannel }
                // The stored value is matched against channel.number. An id with no matching row
                // gives row 0, and a negative id leaves lastWatched as it was.
                EpgFragment.lastWatched = if (index >= 0) index else 0
            }
        }
        // clear() ran first, so size() is 0 here and the rows start at the top.
        addAll(size(), filteredChannels)
    }
}
