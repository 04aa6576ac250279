package com.tordaria.zabava.interactors.content

import io.reactivex.Single

/**
 * Asks the server whether the user may watch a content item.
 */
interface IContentAvailabilityInteractor {
    fun checkMediaItemAvailability(mediaItemId: Int, seasonId: Int): Single<AvailabilityInfo>
}
