/*
 * Analytics sender whose Completable completes on subscription without doing any work, so it never
 * fails.
 */
package ru.rt.video.app.analytic.senders

import android.content.Context

import io.reactivex.Completable

import ru.rt.video.app.analytic.events.AnalyticEvent

class AppsFlyerEventsSender(private val context: Context) : AnalyticEventsSender {
    override fun send(analyticEvent: AnalyticEvent): Completable {
        return Completable.fromAction {
            // nothing is sent
        }
    }
}
