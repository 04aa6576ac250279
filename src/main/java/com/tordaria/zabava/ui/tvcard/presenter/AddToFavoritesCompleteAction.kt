/*
 * Ends an add-to-favourites request by unlocking the presenter's multiple-click locker, so taps
 * are accepted again.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Action

class AddToFavoritesCompleteAction(
        private val presenter: TvChannelPresenter,
        position: Int
) : Action {

    override fun run() {
        presenter.multipleClickLocker.isLocked = false
    }
}
