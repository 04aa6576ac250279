package ru.rt.video.app.analytic

import android.annotation.SuppressLint
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

abstract class BaseAnalyticManager(
    protected val eventsSender: AnalyticEventsSender,
    protected val rxSchedulersAbs: RxSchedulersAbs,
) {

    @SuppressLint("CheckResult")
    open fun send(event: Single<AnalyticEvent>) {
        // Fire-and-forget: the subscription is not kept, so sending cannot be cancelled. Errors
        // from creating or sending the event are only logged.
        SingleInternalHelper.a(event.flatMapCompletable(eventsSender::send), rxSchedulersAbs)
            .subscribe({}, { Timber.e(it, "Error while sending analytic event") })
    }
}
