// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
package com.firebase.jobdispatcher;

/** How a job that asks to be rescheduled is delayed: exponential or linear back-off from an initial delay. */
public final class RetryStrategy {
    public static final int RETRY_POLICY_EXPONENTIAL = 1;
    public static final int RETRY_POLICY_LINEAR = 2;

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30, 3600);
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(RETRY_POLICY_LINEAR, 30, 3600);

    private final int policy;
    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    RetryStrategy(int policy, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.policy = policy;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /** The delay before the given retry (0 = first). */
    long backoffMillis(int retry) {
        long seconds = policy == RETRY_POLICY_EXPONENTIAL
                ? (long) initialBackoffSeconds << Math.min(retry, 20)
                : (long) initialBackoffSeconds * (retry + 1);
        return Math.min(seconds, maximumBackoffSeconds) * 1000L;
    }
}
