/*
 * Unlocks the presenter's click locker when the add-to-favorites request ends, however it ends.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Action
import ru.rt.video.app.networkdata.data.Epg

internal class AddToFavoritesFinallyAction(private val presenter: EpgPresenter, epg: Epg) : Action {
    override fun run() {
        presenter.clickLocker.isLocked = false
    }
}
