/*
 * When invoked, sends a PlayFromStart event to the presenter's player position helper; it fits any
 * place a () -> Unit callback is taken, such as updateMetaData's onLoadComplete.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import com.tordaria.zabava.utils.PlayerPositionHelper

class TvChannelPresenterSwitchToNextEpgLambda(
        private val presenter: TvChannelPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.PlayFromStart())
    }
}
