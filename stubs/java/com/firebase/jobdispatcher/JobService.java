// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that runs scheduled jobs: onStartJob when a job is due, jobFinished when its work ends. */
public abstract class JobService extends Service {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private final java.util.Set<String> running = new java.util.HashSet<>();

    /** @return true when work goes on in the background and jobFinished will be called */
    public abstract boolean onStartJob(JobParameters job);

    /** @return true when the job should be run again */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Job job;
        synchronized (GooglePlayDriver.JOBS) {
            job = intent == null ? null : GooglePlayDriver.JOBS.get(intent.getStringExtra(EXTRA_TAG));
        }
        if (job != null) {
            running.add(job.tag);
            if (!onStartJob(job) && running.contains(job.tag)) {
                jobFinished(job, false);
            }
        }
        if (running.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (running.remove(job.getTag())) {
            GooglePlayDriver.finished(this, job.getTag(), needsReschedule);
            if (running.isEmpty()) {
                stopSelf();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
