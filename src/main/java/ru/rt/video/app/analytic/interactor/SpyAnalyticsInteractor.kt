/*
 * Sends each new analytics event to the spy API in one batch with the events left over from
 * earlier failed sends. Each send reads the stored list, adds the new event, empties the store and
 * then posts the batch. If the post fails, SendAllNotSentEventsConsumer puts the batch back in
 * front of whatever was stored in the meantime. The store is read and written on
 * spyAnalyticsScheduler, and the API call is subscribed on the computation scheduler.
 */
package ru.rt.video.app.analytic.interactor

import io.reactivex.Completable
import io.reactivex.Scheduler

import ru.rt.video.app.analytic.api.ISpyApi
import ru.rt.video.app.analytic.api.data.SendSpyEventRequest
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.repository.AnalyticsRepository
import ru.rt.video.app.analytic.repository.IAnalyticsRepository
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class SpyAnalyticsInteractor(
    private val analyticsRepository: IAnalyticsRepository,
    private val analyticsPrefs: IAnalyticPrefs,
    private val rxSchedulers: RxSchedulersAbs,
    private val spyApi: ISpyApi,
    private val spyAnalyticsDispatcher: ISpyAnalyticsDispatcher,
    private val spyAnalyticsScheduler: Scheduler
) : ISpyAnalyticsInteractor {

    private fun sendAnalyticsEvents(events: ArrayList<AnalyticEvent>): Completable {
        return spyApi.sendEvents(getSpyServerUrl(), SendSpyEventRequest(events))
            .doOnComplete { }
            .subscribeOn(rxSchedulers.computation())
            .observeOn(spyAnalyticsScheduler)
    }

    private fun getSpyServerUrl(): String {
        // The configured URL is read, but a fixed value is passed to the API
        (analyticsPrefs as MainPreferences).apiUrls.get()?.spyServerUrl
        return "="
    }

    override fun sendAnalyticsEvent(analyticEvent: AnalyticEvent): Completable {
        // Deferred so the stored list is read each time the Completable is subscribed, not when it
        // is built, and a resubscription reads storage again.
        return Completable.defer {
            val notSentAnalyticsEvents = (analyticsRepository as AnalyticsRepository).getNotSentEvents()
            notSentAnalyticsEvents.add(analyticEvent)
            clearStoredEvents()
            // Example: with [a, b] stored, new event c sends [a, b, c] and leaves the store empty;
            // if the send fails after d was stored, the store becomes [a, b, c, d].
            sendAnalyticsEvents(notSentAnalyticsEvents).doOnError(SendAllNotSentEventsConsumer<Throwable>(this, notSentAnalyticsEvents))
        }.subscribeOn(spyAnalyticsScheduler)
    }

    private fun clearStoredEvents() {
        (analyticsRepository as AnalyticsRepository).saveNotSentEvents(ArrayList())
    }

    override fun prependStoredEvents(events: ArrayList<AnalyticEvent>) {
        val notSentEvents = (analyticsRepository as AnalyticsRepository).getNotSentEvents()
        // Inserting at index 0 puts the returned batch ahead of events stored since it was taken,
        // so the events keep the order they had.
        notSentEvents.addAll(0, events)
        (analyticsRepository as AnalyticsRepository).saveNotSentEvents(notSentEvents)
    }
}
