/*
 * Two helpers run after a login succeeds: one hands e-mail credentials to Smart Lock, and the
 * other replays the action that sent the user to authorization. runActionAfterAuthorization reads
 * the pending action from AuthorizationManager and clears it. It then gives the view one navigate
 * block, which opens the screen matching that action with the manager's stored channel, epg, item
 * or service, and then finishes the activity.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.authorization.view.AuthorizationBaseView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.AuthorizationManager.ActionAfterAuthorization
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.auth.LoginType

/**
 * After a successful login by e-mail the credentials go to Smart Lock, so the next start can sign
 * in with them; a restricted session keeps nothing.
 */
fun saveCredentials(
    loginName: String,
    loginType: LoginType,
    password: String,
    sessionResponse: SessionResponse,
    smartLockManager: SmartLockManager
) {
    // Any login type other than EMAIL is never saved, whatever the session state.
    if (loginType == LoginType.EMAIL && sessionResponse.correctSessionState != SessionState.RESTRICTED) {
        smartLockManager.save(loginName, password)
    }
}

/**
 * Runs the action that asked for authorization, with the item it stored, and closes the
 * authorization screen.
 */
fun runActionAfterAuthorization(authorizationManager: AuthorizationManager, view: AuthorizationBaseView) {
    // The action is read into a local before it is cleared, so the block below still sees the old
    // value when it runs.
    val action = authorizationManager.actionAfterAuthorization
    // Resetting to NONE means a later call does nothing unless a new action has been set.
    authorizationManager.actionAfterAuthorization = ActionAfterAuthorization.NONE
    view.navigate {
        // Inside this with, itemId, channel, epg and service are read when the block runs, not
        // when navigate is called.
        with(authorizationManager) {
            when (action) {
                // These four actions all open the item's details by itemId; if itemId is null,
                // nothing opens but the activity still finishes.
                ActionAfterAuthorization.SHOW_MEDIA_ITEM_DETAILS_SCREEN,
                ActionAfterAuthorization.ADD_MEDIA_ITEM_TO_MY_COLLECTION,
                ActionAfterAuthorization.SHOW_SEASONS_SCREEN,
                ActionAfterAuthorization.SHOW_PURCHASE_OPTIONS_SCREEN -> itemId?.let { showMediaItemDetailsById(it) }
                // A channel demo and a channel purchase both play the stored channel, or open
                // nothing if it is null.
                ActionAfterAuthorization.SHOW_CHANNEL_DEMO_SCREEN,
                ActionAfterAuthorization.SHOW_BUY_CHANNEL_SCREEN -> channel?.let { playChannel(it) }
                ActionAfterAuthorization.SHOW_SERVICE_SCREEN -> service?.let { showServiceDetails(it) }
                // This action needs no stored item.
                ActionAfterAuthorization.SHOW_EPG_SCREEN -> showEpgLink()
                // These five actions need both channel and epg; if either is null, no screen
                // opens.
                ActionAfterAuthorization.ADD_EPG_TO_MY_COLLECTION,
                ActionAfterAuthorization.ADD_EPG_TO_REMINDERS,
                ActionAfterAuthorization.SHOW_EPG_DETAILS_SCREEN,
                ActionAfterAuthorization.ADD_EPG_TO_MY_COLLECTION_FROM_DETAILS_SCREEN,
                ActionAfterAuthorization.ADD_EPG_TO_REMINDERS_FROM_DETAILS_SCREEN ->
                    channel?.let { channel -> epg?.let { epg -> showEpgDetails(channel, epg) } }
                // Only the channel is required here; epg may be null and is passed on as it is,
                // together with channelPosition.
                ActionAfterAuthorization.SHOW_TV_PLAYER_SCREEN -> channel?.let { openEpgOrPlayer(epg, it, channelPosition) }
                ActionAfterAuthorization.SHOW_MY_COLLECTION_SCREEN -> showMyCollection()
                ActionAfterAuthorization.SHOW_HISTORY_SCREEN -> showMediaPositions()
                ActionAfterAuthorization.SHOW_REMINDERS_SCREEN -> showReminders()
                ActionAfterAuthorization.SHOW_PROFILES_SCREEN -> showProfiles()
                ActionAfterAuthorization.SHOW_SETTINGS_SCREEN -> showSettings()
                ActionAfterAuthorization.SHOW_PAYMENTS_SCREEN -> showAccountInfo()
                ActionAfterAuthorization.SHOW_ACTIVATE_PROMO_CODE_SCREEN -> showPromocode()
                // SHOW_MY_SCREEN and NONE open nothing, so only the activity is finished.
                ActionAfterAuthorization.SHOW_MY_SCREEN,
                ActionAfterAuthorization.NONE -> Unit
            }
        }
        // This runs after every branch, including one whose stored item was null, so the activity
        // finishes in each case.
        finishActivity()
    }
}
