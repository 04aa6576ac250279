/*
 * Last step of updateSessionToken: emits true whenever discovery succeeds, while failures arrive
 * as errors and never as false.
 */
package ru.rt.video.app.profile.interactors.auth

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

/**
 * Maps a finished discovery to success.
 */
object SessionTokenUpdateCheck : Function<DiscoverServicesResponse, Boolean> {

    @Throws(Exception::class)
    override fun apply(it: DiscoverServicesResponse): Boolean = true
}
