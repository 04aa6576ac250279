/*
 * Screen contract for programme details, driven through EpgDetailsView$$State; navigate comes from
 * the NavigableView side.
 */
package com.tordaria.zabava.ui.epg.details.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

interface EpgDetailsView : NavigableView {

    fun updateBasicInfo(channel: Channel, epg: Epg)

    fun showActions(actions: List<Action>)

    fun showError(error: String)

    /**
     * The favourite and reminder buttons each use a pair of add and remove calls instead of a
     * single flag.
     */
    fun showRemoveFromFavoritesAction()

    fun showAddToFavoritesAction()

    fun showRemoveFromRemindersAction()

    fun showAddToRemindersAction()

    fun showEpgGenre(epg: Epg, genre: String)

    fun showMessage(message: String)
}
