/*
 * Rx completion callback that finishes the given job on SpyEventsSendService with the flag false,
 * the counterpart of the error consumer's true.
 */
package ru.rt.video.app.analytic.service

import com.firebase.jobdispatcher.JobParameters

import io.reactivex.functions.Action

internal class SpyEventsSendJobCompleteAction(val service: SpyEventsSendService, val jobParameters: JobParameters) : Action {

    override fun run() {
        service.finishJob(jobParameters, false)
    }
}
