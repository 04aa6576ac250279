/*
 * Sender whose Completable just completes on subscription, without logging anything or failing.
 */
package ru.rt.video.app.analytic.senders

import io.reactivex.Completable

import ru.rt.video.app.analytic.events.AnalyticEvent

class LoggingEventsSender : AnalyticEventsSender {
    override fun send(analyticEvent: AnalyticEvent): Completable {

        return Completable.fromCallable {}
    }
}
