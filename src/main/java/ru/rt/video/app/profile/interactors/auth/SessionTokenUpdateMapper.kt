/*
 * Second step of updateSessionToken, after SessionTokenUpdateConsumer stores the new session id;
 * the token response is ignored, and SessionTokenUpdateCheck turns the discovery result into true.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.UpdateTokenResponse

/**
 * Runs service discovery after the token update.
 */
class SessionTokenUpdateMapper(val interactor: SessionInteractor) : Function<UpdateTokenResponse, SingleSource<DiscoverServicesResponse>> {

    @Throws(Exception::class)
    override fun apply(it: UpdateTokenResponse): SingleSource<DiscoverServicesResponse> = interactor.apiBalancer.discover()
}
