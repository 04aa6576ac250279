/*
 * Turns the activation response into a session token refresh: the response itself is ignored, and
 * the Single<Boolean> from updateSessionToken, reached by casting to SessionInteractor, continues
 * the chain.
 */
package com.tordaria.zabava.ui.otttv.presenter

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.profile.interactors.auth.SessionInteractor

class `ActivateOttTvPresenter$onConfirmed$1`<T, R>(val presenter: ActivateOttTvPresenter) :
    Function<NotificationResponse, Single<Boolean>> {

    override fun apply(notificationResponse: NotificationResponse): Single<Boolean> {
        return (presenter.sessionInteractor as SessionInteractor).updateSessionToken()
    }
}
