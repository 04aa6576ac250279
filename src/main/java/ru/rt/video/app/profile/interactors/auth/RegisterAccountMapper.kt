/*
 * Turns a successful registration into a login: the response content is ignored, and login runs
 * with the same name and password, tagged COMPLETE_REGISTRATION and LoginMode.REGISTER. One
 * instance carries the credentials of a single registration.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.networkdata.data.RegisterAccountResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.auth.LoginMode

/* Выполняет вход после успешной регистрации.
*/
class RegisterAccountMapper(
        private val interactor: LoginInteractor,
        private val loginName: String,
        private val password: String
) : Function<RegisterAccountResponse, Single<SessionResponse>> {

    override fun apply(response: RegisterAccountResponse): Single<SessionResponse> {
        return interactor.login(loginName, password, AnalyticActions.COMPLETE_REGISTRATION, LoginMode.REGISTER)
    }

}
