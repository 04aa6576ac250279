/*
 * Callable with an authorization manager that reopens the TV player on the fragment's current
 * channel, programme and saved player position.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.tordaria.zabava.utils.AuthorizationManager

class FavoriteChannelAuthorizationAction(private val fragment: TvChannelFragment) : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        with(fragment) {
            authorizationManager.showTvPlayerScreen(presenter.currentChannel, presenter.currentEpg, presenter.playerPositionHelper.playerPosition)
        }
    }
}
