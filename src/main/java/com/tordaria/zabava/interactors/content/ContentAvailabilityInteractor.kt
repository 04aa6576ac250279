/*
 * Asks the server whether an item is purchased and keeps asking while the reply carries a
 * purchase-check timeout. checkMediaItemAvailability fixes the object type to media item, and
 * checkAvailability turns the final reply into Available or PurchaseError.
 */
package com.tordaria.zabava.interactors.content

import com.tordaria.zabava.interactors.content.AvailabilityInfo.Available
import com.tordaria.zabava.interactors.content.AvailabilityInfo.PurchaseError
import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import java.util.concurrent.TimeUnit

class ContentAvailabilityInteractor(
        private val remoteApi: IRemoteApi
) : IContentAvailabilityInteractor {

    override fun checkMediaItemAvailability(
            mediaItemId: Int,
            seasonId: Int
    ): Single<AvailabilityInfo> {
        return checkAvailability(true, mediaItemId, seasonId)
    }

    fun checkAvailability(
            isMediaItem: Boolean,
            id: Int,
            secondaryId: Int?
    ): Single<AvailabilityInfo> {
        // The flag picks the object type string sent to the API, and false means channel.
        val objectType = if (isMediaItem) {
            "media_item"
        } else {
            "channel"
        }

        return remoteApi.contentAvailability(objectType, id, secondaryId)
                .flatMap { availability ->
                    when (availability.purchaseCheckTimeout) {
                        // A reply with no timeout is taken as final, so isPurchased alone decides
                        // the result.
                        null -> {
                            Single.just(
                                    if (availability.isPurchased) {
                                        Available()
                                    } else
                                        PurchaseError()
                            )
                        }
                        else -> {
                            // Polls recursively: a timeout of 5 waits 5 seconds before subscribing
                            // to a fresh request, and this repeats with no limit until a reply has
                            // no timeout. An API error ends the chain with that error.
                            checkAvailability(isMediaItem, id, secondaryId)
                                    .delaySubscription(availability.purchaseCheckTimeout!!.toLong(), TimeUnit.SECONDS)
                        }
                    }
                }
    }

}
