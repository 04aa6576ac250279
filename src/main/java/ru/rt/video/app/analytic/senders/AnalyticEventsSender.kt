package ru.rt.video.app.analytic.senders

import io.reactivex.Completable
import ru.rt.video.app.analytic.events.AnalyticEvent

/**
 * Delivers an analytics event somewhere (a log, the spy server, AppsFlyer).
 */
interface AnalyticEventsSender {
    fun send(analyticEvent: AnalyticEvent): Completable
}
