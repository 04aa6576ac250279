package ru.rt.video.app.analytic.service

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

/**
 * The job that sends the analytics events; its completion and error handlers end it through
 * finishJob.
 */
class SpyEventsSendService : JobService() {

    override fun onStartJob(job: JobParameters): Boolean = false

    override fun onStopJob(job: JobParameters): Boolean = true

    fun finishJob(jobParameters: JobParameters, needsReschedule: Boolean) {
        jobFinished(jobParameters, needsReschedule)
    }
}
