package ru.rt.video.app.profile.api.interactors.auth

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.push.api.events.ISessionEvents

/**
 * Sessions: restoring the device session at start, the user session at login, its deletion and
 * token update. Session events come from ISessionEvents.
 */
interface ISessionInteractor : ISessionEvents {
    fun restoreSession(menuOnly: Boolean = false): Single<Boolean>

    fun createUserSession(login: String, password: String, loginType: LoginType): Single<Pair<SessionResponse, AccountSettings?>>

    fun deleteSession(): Single<ServerResponse>

    fun updateSessionToken(): Single<Boolean>
}
