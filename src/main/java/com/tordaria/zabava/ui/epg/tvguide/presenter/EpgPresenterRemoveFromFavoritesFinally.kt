/*
 * Runs when the remove-from-favourites stream finishes and unlocks presenter.clickLocker so that
 * clicks are handled again.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Action
import ru.rt.video.app.networkdata.data.Epg

internal class EpgPresenterRemoveFromFavoritesFinally(private val presenter: EpgPresenter, epg: Epg) : Action {
    override fun run() {
        presenter.clickLocker.isLocked = false
    }
}
