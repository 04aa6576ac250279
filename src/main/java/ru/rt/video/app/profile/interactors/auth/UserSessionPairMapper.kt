/*
 * Last step of the demo or normal branch in UserSessionMapper; the settings are never null here,
 * but the pair type allows null to match the other branch.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.SessionResponse

/**
 * Pairs the session response with the loaded account settings.
 */
class UserSessionPairMapper(val response: SessionResponse) : Function<AccountSettings, Pair<SessionResponse, AccountSettings?>> {

    @Throws(Exception::class)
    override fun apply(accountSettings: AccountSettings): Pair<SessionResponse, AccountSettings?> = Pair(response, accountSettings)
}
