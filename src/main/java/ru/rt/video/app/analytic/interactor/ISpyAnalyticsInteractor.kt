package ru.rt.video.app.analytic.interactor

import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent

/**
 * Sends analytics events to the spy server together with those not sent before.
 */
interface ISpyAnalyticsInteractor {
    fun sendAnalyticsEvent(analyticEvent: AnalyticEvent): Completable
    fun prependStoredEvents(events: ArrayList<AnalyticEvent>)
}
