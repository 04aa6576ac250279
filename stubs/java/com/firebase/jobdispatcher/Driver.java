// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
package com.firebase.jobdispatcher;

/** Hands jobs to whatever runs them. */
public interface Driver {
    /** @return a FirebaseJobDispatcher SCHEDULE_RESULT_* code */
    int schedule(Job job);
}
