/*
 * Handles authentication. The server calls (login, registration, SMS codes, login checks and
 * logout) return Singles, while synchronous helpers classify a login name, normalize a phone
 * number and validate password and code input for the form. logoutAndCreateSession emits a Boolean
 * rather than a server response.
 */
package ru.rt.video.app.profile.api.interactors.auth

import io.reactivex.Single
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.SendSmsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType

/**
 * Login, registration, logout and the checks of the login form.
 */
interface ILoginInteractor {
    /**
     * actionType defaults to null, but loginMode after it has no default, so a caller that leaves
     * out actionType must pass loginMode by name.
     */
    fun login(loginName: String, password: String, actionType: AnalyticActions? = null, loginMode: LoginMode): Single<SessionResponse>

    fun registerAccount(loginName: String, password: String): Single<SessionResponse>

    fun sendSmsCode(phoneNumber: String, action: SendSmsAction): Single<SendSmsResponse>

    fun checkLogin(loginName: String, actionType: ActionType, loginType: LoginType): Single<CheckLoginResponse>

    fun normalizePhone(phoneNumber: String): String

    fun logout(): Single<ServerResponse>

    fun logoutAndCreateSession(): Single<Boolean>

    fun getLoginType(loginName: String): LoginType

    fun isPasswordValid(password: String): Boolean

    fun isPasswordEmpty(password: String): Boolean

    fun isPasswordLengthValid(password: String): Boolean

    fun isCodeValid(code: String): Boolean

    fun isLoginNameValid(loginName: String): Boolean
}
