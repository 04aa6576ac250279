// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
// Google Play's scheduler can't be reached here: jobs are run by starting their JobService in this
// process, at the end of their execution window; a job that asks to be rescheduled runs again after
// its retry strategy's back-off.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {
    static final Map<String, Job> JOBS = new HashMap<>();
    static final Map<String, Integer> RETRIES = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int schedule(Job job) {
        synchronized (JOBS) {
            if (JOBS.containsKey(job.tag) && !job.replaceCurrent) {
                return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
            }
            JOBS.put(job.tag, job);
            RETRIES.put(job.tag, 0);
        }
        start(context, job, job.trigger.windowEnd * 1000L);
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }

    static void start(Context context, Job job, long delayMillis) {
        Intent intent = new Intent(context, job.service).putExtra(JobService.EXTRA_TAG, job.tag);
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.startService(intent), delayMillis);
    }

    /** Called when a job ends: dropped, or started again after its back-off. */
    static void finished(Context context, String tag, boolean needsReschedule) {
        Job job;
        int retry;
        synchronized (JOBS) {
            job = JOBS.get(tag);
            if (job == null) {
                return;
            }
            if (!needsReschedule) {
                JOBS.remove(tag);
                RETRIES.remove(tag);
                return;
            }
            retry = RETRIES.get(tag);
            RETRIES.put(tag, retry + 1);
        }
        start(context, job, job.retryStrategy.backoffMillis(retry));
    }
}
