package ru.rt.video.app.profile.interactors.auth

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.SessionResponse

/**
 * Clears the cache and stores the id and state of the new session.
 */
class UserSessionConsumer(val interactor: SessionInteractor) : Consumer<SessionResponse> {

    @Throws(Exception::class)
    override fun accept(response: SessionResponse) {
        // The cache is cleared before the new id and state are stored. The state is kept by its
        // name.
        interactor.cacheManager.clearAll()
        interactor.preference.setSessionId(response.sessionId)
        interactor.preference.setSessionState(response.correctSessionState.name)
    }
}
