/*
 * Used by UserSessionResultMapper so createUserSession waits for the startup request yet still
 * emits the session pair; the startup response is dropped, and an expired session leaves the chain
 * waiting.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse

/**
 * Replaces the startup response with the given session pair.
 */
class UserSessionPairResultMapper(val pair: Pair<SessionResponse, AccountSettings?>) : Function<ServerResponse, Pair<SessionResponse, AccountSettings?>> {

    @Throws(Exception::class)
    override fun apply(serverResponse: ServerResponse): Pair<SessionResponse, AccountSettings?> = pair
}
