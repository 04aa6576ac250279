/*
 * Lets the spy interactor serve as a sender: send returns the interactor's deferred batch send, so
 * nothing is read or posted until the result is subscribed.
 */
package ru.rt.video.app.analytic.senders

import io.reactivex.Completable

import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor
import ru.rt.video.app.analytic.interactor.SpyAnalyticsInteractor

class SpyEventsSender(private val analyticsInteractor: ISpyAnalyticsInteractor) :
    AnalyticEventsSender {
    override fun send(analyticEvent: AnalyticEvent): Completable {
        return (analyticsInteractor as SpyAnalyticsInteractor).sendAnalyticsEvent(analyticEvent)
    }
}
