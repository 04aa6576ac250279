// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** A job for a JobService: its tag, extras and scheduling options. */
public final class Job implements JobParameters {
    final Class<? extends JobService> service;
    final String tag;
    final Bundle extras;
    final int lifetime;
    final boolean replaceCurrent;
    final Trigger.ExecutionWindow trigger;
    final RetryStrategy retryStrategy;
    final int constraints;

    Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        extras = builder.extras;
        lifetime = builder.lifetime;
        replaceCurrent = builder.replaceCurrent;
        trigger = builder.trigger;
        retryStrategy = builder.retryStrategy;
        constraints = builder.constraints;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private Bundle extras;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private boolean replaceCurrent;
        private Trigger.ExecutionWindow trigger = Trigger.executionWindow(0, 0);
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int constraints;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setTrigger(Trigger.ExecutionWindow trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            int flags = 0;
            for (int constraint : constraints) {
                flags |= constraint;
            }
            this.constraints = flags;
            return this;
        }

        public Job build() {
            // Only the service and a non-empty tag are checked here, with IllegalStateException.
            // The library's builder runs its validator instead and throws
            // ValidationEnforcer.ValidationException.
            if (service == null || tag == null || tag.isEmpty()) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
