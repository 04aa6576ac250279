// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
package com.firebase.jobdispatcher;

public final class Trigger {
    /** A window in seconds from now in which the job runs. */
    public static final class ExecutionWindow {
        final int windowStart;
        final int windowEnd;

        ExecutionWindow(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }
    }

    private Trigger() {
    }

    public static ExecutionWindow executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Window start must be >= 0 and window end >= window start");
        }
        return new ExecutionWindow(windowStart, windowEnd);
    }
}
