/*
 * Records on the given AuthorizationManager that the EPG item should be added to reminders once
 * authorization completes.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.AuthorizationManager

internal object ActionClickedRemindersAuthorization : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.setAuthorizationAction(AuthorizationManager.ActionAfterAuthorization.ADD_EPG_TO_REMINDERS)
    }
}
