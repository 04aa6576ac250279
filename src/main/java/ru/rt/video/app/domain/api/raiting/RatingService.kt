/*
 * sendEvent forwards to accept, so a RatingService also fits wherever an RxJava Consumer is
 * expected.
 */
package ru.rt.video.app.domain.api.raiting

import io.reactivex.functions.Consumer

interface RatingService : Consumer<AppRatingEvent> {
    fun sendEvent(event: AppRatingEvent) = accept(event)
}
