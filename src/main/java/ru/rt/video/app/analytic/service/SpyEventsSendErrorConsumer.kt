/*
 * Rx error callback for a spy-event send job: it casts its argument to Throwable, logs it through
 * Timber, then finishes the job on the service with the flag true, while the completion action
 * passes false.
 */
package ru.rt.video.app.analytic.service

import com.firebase.jobdispatcher.JobParameters

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class SpyEventsSendErrorConsumer<T>(val service: SpyEventsSendService, val jobParameters: JobParameters) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        Timber.e(throwable)
        service.finishJob(jobParameters, true)
    }
}
