/*
 * Marks one channel as favourite or not. It records the choice in the guide's shared static fields
 * and updates the icon through the presenter's view state. Only when the shared string list of
 * channel numbers actually changes does it store the list back and save it as JSON in preferences.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.google.gson.Gson
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.networkdata.data.Channel

class FavoriteChannelUpdate(private val fragment: TvChannelFragment, private val isFav: Boolean, private val channel: Channel) : () -> Unit {
    override fun invoke() {
        EpgFragment.favState = isFav
        val view: TvChannelView = fragment.presenter.viewState
        val channelId = channel.number
        EpgFragment.favChannel = channelId

        var list: MutableList<String>? = MainActivity.favorites
        val ch = channelId.toString()

        if (isFav) {
            if (list == null) {
                list = ArrayList()
            } else if (list.contains(ch)) {
                view.showFavoriteIcon(channelId)
                return
            }
            list.add(ch)
            view.showFavoriteIcon(channelId)
        } else {
            // With no list, or a channel that is not listed, removal just hides the icon and
            // nothing is saved.
            if (list == null || !list.contains(ch)) {
                view.hideFavoriteIcon(channelId)
                return
            }
            list.remove(ch)
            view.hideFavoriteIcon(channelId)
        }

        MainActivity.favorites = list
        val json = Gson().toJson(list, List::class.java)
        CorePreferences.favoriteChannels.put(json)
    }
}
