/*
 * Second step of createUserSession, after UserSessionConsumer has stored the new session id and
 * state.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SessionState

/**
 * Loads the account settings for a demo or normal session; other sessions get none.
 */
class UserSessionMapper(val interactor: SessionInteractor) : Function<SessionResponse, Single<Pair<SessionResponse, AccountSettings?>>> {

    @Throws(Exception::class)
    override fun apply(response: SessionResponse): Single<Pair<SessionResponse, AccountSettings?>> = when {
        // For DEMO or NORMAL this discovers, loads settings and pairs them with the response; any
        // other state yields Pair(response, null) with no network call, and
        // UserSessionResultMapper then skips startup too.
        response.correctSessionState in setOf(SessionState.DEMO, SessionState.NORMAL) -> interactor.apiBalancer.discover()
            .flatMap(UserSessionDiscoverMapper(this))
            .map(UserSessionPairMapper(response))
        else -> Single.just(Pair(response, null))
    }
}
