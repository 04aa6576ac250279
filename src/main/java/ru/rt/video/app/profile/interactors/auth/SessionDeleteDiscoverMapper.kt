/*
 * Used in the session delete chain after service discovery, so the caller still receives the
 * server's delete response while the discovery result is dropped.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * Replaces the discovery result with the given delete response.
 */
class SessionDeleteDiscoverMapper(val response: ServerResponse) : Function<DiscoverServicesResponse, ServerResponse> {

    @Throws(Exception::class)
    override fun apply(it: DiscoverServicesResponse): ServerResponse = response
}
