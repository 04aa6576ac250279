/*
 * Second step of SessionInteractor.deleteSession, after local data is cleared; a discovery failure
 * fails the whole delete Single even though the delete request already succeeded.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * Runs service discovery and then passes the delete response on.
 */
class SessionDeleteMapper(val interactor: SessionInteractor) : Function<ServerResponse, SingleSource<ServerResponse>> {

    @Throws(Exception::class)
    override fun apply(response: ServerResponse): SingleSource<ServerResponse> =
        interactor.apiBalancer.discover().map(SessionDeleteDiscoverMapper(response))
}
