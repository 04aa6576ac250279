// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
package com.firebase.jobdispatcher;

/** Schedules jobs through its driver. */
public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(int result) {
            super("Failed to schedule the job, result " + result);
        }
    }

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        int result = driver.schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            throw new ScheduleFailedException(result);
        }
    }
}
