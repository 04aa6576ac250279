/*
 * First side effect in updateSessionToken, run before service discovery.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.UpdateTokenResponse

/**
 * Clears the cache and stores the new session id.
 */
class SessionTokenUpdateConsumer(val interactor: SessionInteractor) : Consumer<UpdateTokenResponse> {

    @Throws(Exception::class)
    override fun accept(response: UpdateTokenResponse) {
        // Cleared before the new id is stored, so no cached data from the old session remains for
        // later requests.
        interactor.cacheManager.clearAll()
        interactor.preference.setSessionId(response.sessionId)
    }
}
