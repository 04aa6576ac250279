/*
 * Error callback that hands a failed batch of events back to the not-sent store through
 * prependStoredEvents.
 */
package ru.rt.video.app.analytic.interactor

import io.reactivex.functions.Consumer

import ru.rt.video.app.analytic.events.AnalyticEvent

class SendAllNotSentEventsConsumer<T : Throwable>(
    private val interactor: SpyAnalyticsInteractor,
    private val events: ArrayList<AnalyticEvent>
) : Consumer<T> {
    override fun accept(throwable: T) {
        interactor.prependStoredEvents(events)
    }
}
