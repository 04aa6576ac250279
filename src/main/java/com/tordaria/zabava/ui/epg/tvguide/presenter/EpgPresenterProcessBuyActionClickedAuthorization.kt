/*
 * A callback that sets SHOW_EPG_SCREEN as the action to run after authorization; the buy router
 * passes it along when it opens the purchase screen.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.AuthorizationManager

internal object EpgPresenterProcessBuyActionClickedAuthorization : Function1<AuthorizationManager, Unit> {
    override fun invoke(authorizationManager: AuthorizationManager) =
        authorizationManager.setAuthorizationAction(AuthorizationManager.ActionAfterAuthorization.SHOW_EPG_SCREEN)
}
