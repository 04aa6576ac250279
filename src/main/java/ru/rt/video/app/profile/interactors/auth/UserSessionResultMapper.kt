/*
 * Last step of createUserSession, run after account settings are loaded.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.SessionResponse

/**
 * Sends the startup request for a demo or normal session, keeping the pair as the result.
 */
class UserSessionResultMapper(private val interactor: SessionInteractor) : Function<Pair<SessionResponse, AccountSettings?>, SingleSource<Pair<SessionResponse, AccountSettings?>>> {

    @Throws(Exception::class)
    override fun apply(pair: Pair<SessionResponse, AccountSettings?>): SingleSource<Pair<SessionResponse, AccountSettings?>> = when {
        // with(interactor) is needed because isDemoOrNormal is a member extension of
        // SessionInteractor; for example a RESTRICTED session skips startup and the pair passes
        // through unchanged.
        with(interactor) { pair.first.correctSessionState.isDemoOrNormal } -> interactor.sendStartupRequest.map(UserSessionPairResultMapper(pair))
        else -> Single.just(pair)
    }
}
