/*
 * Applies favourite changes to the presenter. For programme (EPG) items it updates the shared
 * favoriteEpgIds collection and, only when the change is about the programme currently shown, that
 * programme's favourite state. For channels it passes the change straight to the view.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.FavoriteItemState

internal class EpgPresenterFavoriteStateSubscriber(private val presenter: EpgPresenter) : Consumer<FavoriteItemState> {
    override fun accept(favoriteItemState: FavoriteItemState) {
        val (type, contentId, favorite) = favoriteItemState
        if (type == ContentType.EPG) {
            var epg = presenter.currentEpgData?.epg
            // A different id clears epg, so only the id collection changes and the let calls below
            // do nothing.
            if (epg?.id != contentId) {
                epg = null
            }
            if (favorite) {
                presenter.favoriteEpgIds?.add(contentId)
                epg?.let { presenter.addEpgToFavorites(it) }
            } else {
                presenter.favoriteEpgIds?.remove(contentId)
                epg?.let { presenter.removeEpgFromFavorites(it) }
            }
        } else if (type == ContentType.CHANNEL) {
            presenter.viewState.onChannelFavoriteStatusChanged(contentId, favorite)
        }
    }
}
