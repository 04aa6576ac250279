/*
 * Holds the one path that subscribes to an event Single and delivers its result to the sender off
 * the caller's thread.
 */
package ru.rt.video.app.analytic

import android.annotation.SuppressLint
import io.reactivex.Single
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

abstract class BaseAnalyticManager(
    protected val eventsSender: AnalyticEventsSender,
    protected val rxSchedulersAbs: RxSchedulersAbs,
) {

    @SuppressLint("CheckResult")
    open fun send(event: Single<AnalyticEvent>) {
        // flatMapCompletable hands the built event to the sender, and ioToMain applies the
        // scheduler pair. Errors are only logged, so a failed send never reaches the caller.
        event.flatMapCompletable(eventsSender::send).ioToMain(rxSchedulersAbs)
            .subscribe({}, { Timber.e(it, "Error while sending analytic event") })
    }
}
